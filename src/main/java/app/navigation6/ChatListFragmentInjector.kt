/*
 * Turns the parent's SecondaryDependencies into the login code screen's fields. The builder takes
 * the dependencies once. inject then casts the fragment and fills its fields, reading most values
 * from the dependencies at that moment. The view-model factory is built lazily on the first inject
 * and kept for the injector's life.
 */
package app.navigation6

import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.login2.SelectLoginVariantFactory
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeFragmentNew
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeFragmentNewInjector
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModelFactory
import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel
import featureflags.SystemNotificationCenterFlag
import javax.inject.Provider

/**
 * Component of EnterCodeFragmentNew (the login code screen), built by FragmentScreenFactory over
 * the [SecondaryDependencies] of its parent: it hands the fragment the factory of its view model,
 * the login-variant view models, the configuration and the two screens it opens after login.
 */
class ChatListFragmentInjector private constructor(private val dependencies: SecondaryDependencies) : FragmentInjector {

    /**
     * Built on first use and shared by every later inject on this injector. Each lambda reads its
     * dependency only when the inner factory asks for it, so nothing is fetched from the parent
     * here.
     */
    private val viewModelFactory by lazy {
        val delegate = with(dependencies) {
            login.entercode.EnterCodeViewModelFactory.create(
                { appConfig() }, { driverProfileApi() }, { sessionController() },
                { SystemNotificationCenterFlag(systemParameterSource()) }, { orderStatusHolder() },
                { requestShortCode() }, { pushProvider() }, { sessionByPhoneStarter() }, { saveSessionUseCase() },
                { sessionDataSetter() }, { callsignSetter() }, { phoneUpdater() }, { loginCodeUpdater() },
                { setSystemNotificationsUseCase() }, { resolveLinkUseCase() }, { parametersRefresher() },
                { authAnalytics() },
            )
        }
        // The inner factory from login.entercode is wrapped in the screen package's factory type,
        // which is the type the fragment's injector method accepts.
        EnterCodeViewModelFactory(delegate)
    }

    override fun inject(fragment: Fragment) {
        // The cast throws ClassCastException for any other fragment, so this injector must only be
        // used for that screen.
        val screen = fragment as EnterCodeFragmentNew
        EnterCodeFragmentNewInjector.injectConfigurationApk(screen, dependencies.appConfig())
        EnterCodeFragmentNewInjector.injectNortaLinFeature(screen, dependencies.nortaLinFeature())
        EnterCodeFragmentNewInjector.injectSelectLoginVariantViewModelProvider(
            screen,
            Provider<SelectLoginVariantViewModel> { SelectLoginVariantFactory.createVariantScreen() }
        )
        EnterCodeFragmentNewInjector.injectSystemNotificationsFeature(screen, dependencies.systemNotificationsFeature())
        EnterCodeFragmentNewInjector.injectViewModelFactory(screen, viewModelFactory)
    }

    class Builder internal constructor() {
        private var dependencies: SecondaryDependencies? = null

        /**
         * A null is stored as given; build() is where the missing parent is reported.
         */
        fun dependencies(dependencies: SecondaryDependencies?): Builder = apply { this.dependencies = dependencies }

        /** Throws when no parent handed on its dependencies. */
        fun build(): ChatListFragmentInjector =
            ChatListFragmentInjector(checkNotNull(dependencies) { "SecondaryDependencies must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
