/*
 * Builds a SplashViewModel from twenty-one injected providers, acting as a Dagger Factory. create
 * only stores the providers. Each get call resolves the first four providers to instances, wraps
 * addMethodInvokeLazy with DoubleCheck.lazy, and passes everything to newInstance. newInstance
 * casts each untyped argument to whatever the matching SplashViewModel parameter expects and calls
 * the constructor, so argument order must stay aligned across the constructor, create, get and
 * newInstance. The held providers are the only state, and every get builds a new view model.
 */
package splash.auth

import javax.inject.Provider
import android.content.Context
import analytics.EventTracker
import app.config.AppConfig
import com.quararo.login.splash.SplashViewModel
import com.priravik.background.app_state_sender.AppStateSender
import dagger.Lazy
import dagger.internal.Factory
import dagger.internal.DoubleCheck

/**
 * Parameters are positional, and the seventeen Provider<*> ones all look alike to the compiler. If
 * two of them are swapped, the code still compiles but hands the wrong dependency to
 * SplashViewModel. The unchecked cast only checks the erased Provider type, so the error appears
 * later, when the wrong provider's value is used.
 */
class SplashPresenterProvider(
    private val context: Provider<@JvmSuppressWildcards Context>,
    private val analytics: Provider<@JvmSuppressWildcards EventTracker>,
    private val sendAppStateCommandFactory: Provider<@JvmSuppressWildcards AppStateSender.ExceptionHandlerFactory>,
    private val configurationApk: Provider<@JvmSuppressWildcards AppConfig>,
    private val fetchRemoteConfigProvider: Provider<*>,
    private val notificationUtilsProvider: Provider<*>,
    private val commandInvokerProvider: Provider<*>,
    private val openConnectionProvider: Provider<*>,
    private val getDefaultSettingProvider: Provider<*>,
    private val getCallsignProvider: Provider<*>,
    private val getPasswordProvider: Provider<*>,
    private val loginFeatureFlagProvider: Provider<*>,
    private val sendAbTestingAnalyticsProvider: Provider<*>,
    private val getCurrentLanguageProvider: Provider<*>,
    private val selectLanguageProvider: Provider<*>,
    private val getAppThemeProvider: Provider<*>,
    private val getSessionProvider: Provider<*>,
    private val addMethodInvokeLazy: Provider<*>,
    private val clearMethodsStackTraceProvider: Provider<*>,
    private val setNativeHostProvider: Provider<*>,
    private val clearNetworkLogListProvider: Provider<*>
) : Factory<SplashViewModel> {
    /**
     * The four typed dependencies are resolved right away with get(). The other providers are
     * handed over unresolved, so SplashViewModel decides when, and whether, to call them. The
     * DoubleCheck wrapper resolves addMethodInvokeLazy at most once, on first use, and each get
     * call makes a new wrapper, so that caching does not carry over between view models.
     */
    override fun get(): SplashViewModel {
        // newInstance expects a Lazy for addMethodInvokeLazy, so that one provider is wrapped by
        // DoubleCheck.lazy. The others are passed through unchanged.
        return newInstance(
            context.get(),
            analytics.get(),
            sendAppStateCommandFactory.get(),
            configurationApk.get(),
            fetchRemoteConfigProvider,
            notificationUtilsProvider,
            commandInvokerProvider,
            openConnectionProvider,
            getDefaultSettingProvider,
            getCallsignProvider,
            getPasswordProvider,
            loginFeatureFlagProvider,
            sendAbTestingAnalyticsProvider,
            getCurrentLanguageProvider,
            selectLanguageProvider,
            getAppThemeProvider,
            getSessionProvider,
            DoubleCheck.lazy(addMethodInvokeLazy),
            clearMethodsStackTraceProvider,
            setNativeHostProvider,
            clearNetworkLogListProvider
        )
    }

    companion object {
        /**
         * Only stores the providers. Nothing is resolved until get is called, so a provider that
         * would fail does not fail here.
         */
        @JvmStatic
        fun create(
            context: Provider<Context>,
            analytics: Provider<EventTracker>,
            sendAppStateCommandFactory: Provider<AppStateSender.ExceptionHandlerFactory>,
            configurationApk: Provider<AppConfig>,
            fetchRemoteConfigProvider: Provider<*>,
            notificationUtilsProvider: Provider<*>,
            commandInvokerProvider: Provider<*>,
            openConnectionProvider: Provider<*>,
            getDefaultSettingProvider: Provider<*>,
            getCallsignProvider: Provider<*>,
            getPasswordProvider: Provider<*>,
            loginFeatureFlagProvider: Provider<*>,
            sendAbTestingAnalyticsProvider: Provider<*>,
            getCurrentLanguageProvider: Provider<*>,
            selectLanguageProvider: Provider<*>,
            getAppThemeProvider: Provider<*>,
            getSessionProvider: Provider<*>,
            addMethodInvokeLazy: Provider<*>,
            clearMethodsStackTraceProvider: Provider<*>,
            setNativeHostProvider: Provider<*>,
            clearNetworkLogListProvider: Provider<*>
        ) = SplashPresenterProvider(
            context,
            analytics,
            sendAppStateCommandFactory,
            configurationApk,
            fetchRemoteConfigProvider,
            notificationUtilsProvider,
            commandInvokerProvider,
            openConnectionProvider,
            getDefaultSettingProvider,
            getCallsignProvider,
            getPasswordProvider,
            loginFeatureFlagProvider,
            sendAbTestingAnalyticsProvider,
            getCurrentLanguageProvider,
            selectLanguageProvider,
            getAppThemeProvider,
            getSessionProvider,
            addMethodInvokeLazy,
            clearMethodsStackTraceProvider,
            setNativeHostProvider,
            clearNetworkLogListProvider
        )

        /**
         * Takes resolved instances for the first four arguments and a Lazy for
         * addMethodInvokeLazy, so it can be called directly without Providers for those. Every
         * other argument goes through typed(), which the compiler cannot check. For example,
         * passing getPasswordProvider in the getCallsignProvider slot compiles and only misbehaves
         * once the view model uses that provider.
         */
        fun newInstance(
            context: Context,
            analytics: EventTracker,
            sendAppStateCommandFactory: AppStateSender.ExceptionHandlerFactory,
            configurationApk: AppConfig,
            fetchRemoteConfigProvider: Provider<*>,
            notificationUtilsProvider: Provider<*>,
            commandInvokerProvider: Provider<*>,
            openConnectionProvider: Provider<*>,
            getDefaultSettingProvider: Provider<*>,
            getCallsignProvider: Provider<*>,
            getPasswordProvider: Provider<*>,
            loginFeatureFlagProvider: Provider<*>,
            sendAbTestingAnalyticsProvider: Provider<*>,
            getCurrentLanguageProvider: Provider<*>,
            selectLanguageProvider: Provider<*>,
            getAppThemeProvider: Provider<*>,
            getSessionProvider: Provider<*>,
            addMethodInvokeLazy: Lazy<*>,
            clearMethodsStackTraceProvider: Provider<*>,
            setNativeHostProvider: Provider<*>,
            clearNetworkLogListProvider: Provider<*>
        ) = SplashViewModel(
            context,
            analytics,
            sendAppStateCommandFactory,
            configurationApk,
            fetchRemoteConfigProvider.typed(),
            notificationUtilsProvider.typed(),
            commandInvokerProvider.typed(),
            openConnectionProvider.typed(),
            getDefaultSettingProvider.typed(),
            getCallsignProvider.typed(),
            getPasswordProvider.typed(),
            loginFeatureFlagProvider.typed(),
            sendAbTestingAnalyticsProvider.typed(),
            getCurrentLanguageProvider.typed(),
            selectLanguageProvider.typed(),
            getAppThemeProvider.typed(),
            getSessionProvider.typed(),
            addMethodInvokeLazy.typed(),
            clearMethodsStackTraceProvider.typed(),
            setNativeHostProvider.typed(),
            clearNetworkLogListProvider.typed()
        )

        /** Dagger hands the providers on untyped; each is the one SplashViewModel's parameter names. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> Any.typed(): T = this as T
    }
}
