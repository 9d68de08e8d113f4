/*
 * Builds EnterCodeViewModel instances from a SavedStateHandle plus a set of injected dependency
 * providers. The factory stores only Provider objects, so nothing is resolved when it is
 * constructed through create or the constructor. Each call to the instance createViewModel
 * resolves AppConfig at once and wraps the analytics provider in a memoizing Lazy. Every other
 * provider passes through untouched, so the view model decides when to call get(). The companion
 * overload does the actual construction from already resolved values, so callers build the factory
 * first and then request one view model per SavedStateHandle.
 */
package login.entercode

import androidx.lifecycle.SavedStateHandle
import com.priravik.screen.login.login_by_phone.enter_code.EnterCodeViewModel
import app.config.AppConfig
import dagger.internal.DoubleCheck
import dagger.Lazy
import javax.inject.Provider
import api.remote.DriverProfileApi as ProfileApi
import app.driver2.SessionController as LogoutHolder
import featureflags.SystemNotificationCenterFlag as ActivatedFeatureForSystemNotificationService
import servertime.OrderStatusHolder as GetTimeRelativeServerTime
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode
import servertime.LoginServerTimeWriter as SetLoginServerTime
import app.auth.session.DocumentLoader as StartSessionByPhone
import app.auth.session.SaveSessionUseCase as SaveSession
import app.auth.session.Processor as SetSessionData
import app.callsign.CallsignSetter as SetCallSign
import app.phone.PhoneUpdater as SetPhone
import app.logincode.LoginCodeUpdater as SetLoginCode
import app.settings4.SetSystemNotificationsUseCase as SetSystemProblems
import app.attribution.ResolveLinkUseCase as GetRegistrationLink
import app.memory.InvalidateSystemParameters
import app.auth2.AuthAnalytics as LoginAnalytics

/**
 * Every field is a javax.inject Provider held for the factory's lifetime, and every view model
 * this factory creates shares the same providers. Whether a dependency is per-instance or shared
 * therefore depends on how each provider was bound, not on this class.
 */
class EnterCodeViewModelFactory internal constructor(
    private val configurationApk: Provider<AppConfig>,
    private val profileApiProvider: Provider<ProfileApi>,
    private val logoutHolderProvider: Provider<LogoutHolder>,
    private val systemNotificationFeatureFlagProvider: Provider<ActivatedFeatureForSystemNotificationService>,
    private val getTimeRelativeServerTimeProvider: Provider<GetTimeRelativeServerTime>,
    private val requestShortCodeProvider: Provider<RequestShortCode>,
    private val setLoginServerTimeProvider: Provider<SetLoginServerTime>,
    private val startSessionByPhoneProvider: Provider<StartSessionByPhone>,
    private val saveSessionProvider: Provider<SaveSession>,
    private val setSessionDataProvider: Provider<SetSessionData>,
    private val setCallsignProvider: Provider<SetCallSign>,
    private val setPhoneProvider: Provider<SetPhone>,
    private val setLoginCodeProvider: Provider<SetLoginCode>,
    private val setSystemProblemsProvider: Provider<SetSystemProblems>,
    private val getRegistrationLinkProvider: Provider<GetRegistrationLink>,
    private val invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
    private val loginAnalyticsProvider: Provider<LoginAnalytics>
) {

    /**
     * Companion helpers: create builds the factory, and createViewModel builds the view model from
     * already resolved values; the instance method below delegates to the latter.
     */
    companion object {
        /**
         * JvmStatic exposes create as a static method on the class for Java callers, in addition
         * to the Companion accessor.
         */
        @JvmStatic
        internal fun create(
            configurationApk: Provider<AppConfig>,
            profileApiProvider: Provider<ProfileApi>,
            logoutHolderProvider: Provider<LogoutHolder>,
            systemNotificationFeatureFlagProvider: Provider<ActivatedFeatureForSystemNotificationService>,
            getTimeRelativeServerTimeProvider: Provider<GetTimeRelativeServerTime>,
            requestShortCodeProvider: Provider<RequestShortCode>,
            setLoginServerTimeProvider: Provider<SetLoginServerTime>,
            startSessionByPhoneProvider: Provider<StartSessionByPhone>,
            saveSessionProvider: Provider<SaveSession>,
            setSessionDataProvider: Provider<SetSessionData>,
            setCallsignProvider: Provider<SetCallSign>,
            setPhoneProvider: Provider<SetPhone>,
            setLoginCodeProvider: Provider<SetLoginCode>,
            setSystemProblemsProvider: Provider<SetSystemProblems>,
            getRegistrationLinkProvider: Provider<GetRegistrationLink>,
            invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
            loginAnalyticsProvider: Provider<LoginAnalytics>
        ): EnterCodeViewModelFactory {
            // Named arguments tie each provider to the parameter of the same name, so reordering
            // the constructor's parameters cannot misroute a provider.
            return EnterCodeViewModelFactory(
                configurationApk = configurationApk,
                profileApiProvider = profileApiProvider,
                logoutHolderProvider = logoutHolderProvider,
                systemNotificationFeatureFlagProvider = systemNotificationFeatureFlagProvider,
                getTimeRelativeServerTimeProvider = getTimeRelativeServerTimeProvider,
                requestShortCodeProvider = requestShortCodeProvider,
                setLoginServerTimeProvider = setLoginServerTimeProvider,
                startSessionByPhoneProvider = startSessionByPhoneProvider,
                saveSessionProvider = saveSessionProvider,
                setSessionDataProvider = setSessionDataProvider,
                setCallsignProvider = setCallsignProvider,
                setPhoneProvider = setPhoneProvider,
                setLoginCodeProvider = setLoginCodeProvider,
                setSystemProblemsProvider = setSystemProblemsProvider,
                getRegistrationLinkProvider = getRegistrationLinkProvider,
                invalidateSystemParametersProvider = invalidateSystemParametersProvider,
                loginAnalyticsProvider = loginAnalyticsProvider
            )
        }

        /**
         * Unlike the constructor, this takes AppConfig as an instance and analytics as a Lazy
         * rather than a Provider. Whoever calls it decides when AppConfig is resolved and whether
         * analytics is memoized; the instance createViewModel is the caller that makes those
         * choices.
         */
        internal fun createViewModel(
            savedStateHandle: SavedStateHandle,
            configurationApk: AppConfig,
            profileApiProvider: Provider<ProfileApi>,
            logoutHolderProvider: Provider<LogoutHolder>,
            systemNotificationFeatureFlagProvider: Provider<ActivatedFeatureForSystemNotificationService>,
            getTimeRelativeServerTimeProvider: Provider<GetTimeRelativeServerTime>,
            requestShortCodeProvider: Provider<RequestShortCode>,
            setLoginServerTimeProvider: Provider<SetLoginServerTime>,
            startSessionByPhoneProvider: Provider<StartSessionByPhone>,
            saveSessionProvider: Provider<SaveSession>,
            setSessionDataProvider: Provider<SetSessionData>,
            setCallsignProvider: Provider<SetCallSign>,
            setPhoneProvider: Provider<SetPhone>,
            setLoginCodeProvider: Provider<SetLoginCode>,
            setSystemProblemsProvider: Provider<SetSystemProblems>,
            getRegistrationLinkProvider: Provider<GetRegistrationLink>,
            invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
            loginAnalyticsProvider: Lazy<LoginAnalytics>
        ): EnterCodeViewModel {
            // Every argument is forwarded by name unchanged, so the fifteen dependencies still
            // passed as Providers are each resolved only when, and as often as, the view model
            // calls get() on them.
            return EnterCodeViewModel(
                savedStateHandle = savedStateHandle,
                configurationApk = configurationApk,
                profileApiProvider = profileApiProvider,
                logoutHolderProvider = logoutHolderProvider,
                systemNotificationFeatureFlagProvider = systemNotificationFeatureFlagProvider,
                getTimeRelativeServerTimeProvider = getTimeRelativeServerTimeProvider,
                requestShortCodeProvider = requestShortCodeProvider,
                setLoginServerTimeProvider = setLoginServerTimeProvider,
                startSessionByPhoneProvider = startSessionByPhoneProvider,
                saveSessionProvider = saveSessionProvider,
                setSessionDataProvider = setSessionDataProvider,
                setCallsignProvider = setCallsignProvider,
                setPhoneProvider = setPhoneProvider,
                setLoginCodeProvider = setLoginCodeProvider,
                setSystemProblemsProvider = setSystemProblemsProvider,
                getRegistrationLinkProvider = getRegistrationLinkProvider,
                invalidateSystemParametersProvider = invalidateSystemParametersProvider,
                loginAnalyticsProvider = loginAnalyticsProvider
            )
        }
    }

    /**
     * Creates a new EnterCodeViewModel on every call; calling it twice with the same
     * SavedStateHandle yields two independent view models sharing that handle.
     */
    fun createViewModel(savedStateHandle: SavedStateHandle): EnterCodeViewModel {
        // AppConfig is fetched here once per view model, which receives that instance rather than
        // a provider and so cannot re-resolve it through this argument. DoubleCheck.lazy wraps the
        // analytics provider in a fresh Lazy on each call: its first get() resolves the provider
        // under a lock and caches the result, so one view model sees a single analytics instance
        // however often it asks. A second view model gets its own Lazy and triggers its own
        // resolution.
        return Companion.createViewModel(
            savedStateHandle,
            configurationApk.get(),
            profileApiProvider,
            logoutHolderProvider,
            systemNotificationFeatureFlagProvider,
            getTimeRelativeServerTimeProvider,
            requestShortCodeProvider,
            setLoginServerTimeProvider,
            startSessionByPhoneProvider,
            saveSessionProvider,
            setSessionDataProvider,
            setCallsignProvider,
            setPhoneProvider,
            setLoginCodeProvider,
            setSystemProblemsProvider,
            getRegistrationLinkProvider,
            invalidateSystemParametersProvider,
            DoubleCheck.lazy(loginAnalyticsProvider)
        )
    }
}
