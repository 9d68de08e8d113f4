/*
 * Injects EnterPhoneFragmentNew from the FullDependencies handed to its Builder. On the first
 * inject(), each instance builds one view-model provider by passing 22 lambdas over the
 * dependencies to EnterPhoneComponentProvider.create. Later inject() calls reuse that provider.
 * inject() then sets the fragment's view-model provider, the login-variant provider, the
 * configuration, the system notifications feature and the NortaLin feature.
 */
package app.navigation6

import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.login2.SelectLoginVariantFactory
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneFragmentNew
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneViewModel
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel
import featureflags.SystemNotificationCenterFlag
import login.phone.di.EnterPhoneComponentProvider
import login.phone.di.EnterPhoneInjectors
import javax.inject.Provider

/**
 * Component of EnterPhoneFragmentNew (login by phone), built by FragmentSheetFactory over the
 * [FullDependencies] of its parent: it hands the fragment a provider of new EnterPhoneViewModels,
 * the login-variant view models, the configuration and the two screens it opens after login.
 */
class IgnoreController private constructor(private val dependencies: FullDependencies) : FragmentInjector {

    /**
     * Kotlin's default lazy is synchronized. The block runs on the first inject(), and every later
     * inject() on this instance gets the same Provider.
     */
    private val viewModelProvider: Provider<EnterPhoneViewModel> by lazy {
        // with(dependencies) lets the lambdas call dependency methods unqualified. None of those
        // methods is called inside this block itself.
        val provider = with(dependencies) {
            // The SystemNotificationCenterFlag lambda wraps systemParameterSource() again each
            // time it is invoked.
            EnterPhoneComponentProvider.create(
                { appConfig() }, { driverProfileApi() }, { sessionController() },
                { SystemNotificationCenterFlag(systemParameterSource()) }, { getDefaultSettings() },
                { countryFlowSource() }, { callsignGetter() }, { phoneRepository() }, { loginCodeProvider() },
                { requestShortCode() }, { pushProvider() }, { sessionByPhoneStarter() }, { saveSessionUseCase() },
                { sessionDataSetter() }, { callsignSetter() }, { phoneUpdater() }, { loginCodeUpdater() },
                { setSystemNotificationsUseCase() }, { resolveLinkUseCase() }, { parametersRefresher() },
                { driverProvider() }, { authAnalytics() },
            )
        }
        // Adapts create's result to the javax.inject.Provider type that the property declares.
        // Each get() is forwarded to provider.get().
        Provider { provider.get() }
    }

    /** A fragment of any other type throws ClassCastException here. */
    override fun inject(fragment: Fragment) {
        val screen = fragment as EnterPhoneFragmentNew
        EnterPhoneInjectors.injectViewModelProvider(screen, viewModelProvider)
        // Each get() on this Provider calls SelectLoginVariantFactory.createVariantScreen().
        EnterPhoneInjectors.injectSelectLoginVariant(
            screen,
            Provider<SelectLoginVariantViewModel> { SelectLoginVariantFactory.createVariantScreen() }
        )
        // Unlike the lambdas above, appConfig() and the two feature calls below are read at once,
        // on every inject().
        EnterPhoneInjectors.injectConfigurationApk(screen, dependencies.appConfig())
        EnterPhoneInjectors.injectSystemNotifications(screen, dependencies.systemNotificationsFeature())
        EnterPhoneInjectors.injectNortaLin(screen, dependencies.nortaLinFeature())
    }

    class Builder internal constructor() {
        private var dependencies: FullDependencies? = null

        /**
         * Null is accepted here; it fails only when build() runs checkNotNull.
         */
        fun dependencies(dependencies: FullDependencies?): Builder = apply { this.dependencies = dependencies }

        /** Throws when no parent handed on its dependencies. */
        fun build(): IgnoreController =
            IgnoreController(checkNotNull(dependencies) { "FullDependencies must be set" })
    }

    /**
     * The Builder constructor is internal, so newBuilder() is the way in from outside the module.
     */
    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
