/*
 * Builds EnterPhoneViewModel objects through Dagger's Factory contract. The companion's create()
 * stores twenty-two providers in a new factory. Each later get() resolves the app configuration,
 * wraps the analytics provider in a caching Lazy, and passes everything to newInstance(), which
 * calls the view model's constructor. Every other dependency reaches the view model still
 * unresolved, so the view model decides when and whether each one is built. The only state is the
 * set of providers captured at construction, and successive get() calls share only those.
 */
package login.phone.di

import app.config.AppConfig
import com.priravik.screen.login.login_by_phone.enter_phone.EnterPhoneViewModel
import api.remote.DriverProfileApi as ProfileApi
import app.driver2.SessionController as LogoutHolder
import featureflags.SystemNotificationCenterFlag as SystemNotificationsFeatureFlag
import app.settings5.GetDefaultSettings
import country2.CountryFlowSource as ObserveCurrentCountry
import app.callsign.CallsignGetter as GetCallsign
import app.phone.PhoneRepository as GetPhone
import app.logincode.LoginCodeProvider as GetLoginCode
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode
import servertime.LoginServerTimeWriter as SetLoginServerTime
import app.auth.session.DocumentLoader as StartSessionByPhone
import app.auth.session.SaveSessionUseCase as SaveSession
import app.auth.session.Processor as SetSessionData
import app.callsign.CallsignSetter as SetCallsign
import app.phone.PhoneUpdater as SetPhone
import app.logincode.LoginCodeUpdater as SetLoginCode
import app.settings4.SetSystemNotificationsUseCase as SetSystemProblems
import app.attribution.ResolveLinkUseCase as GetRegistrationLink
import app.memory.InvalidateSystemParameters
import phonehint.PhoneNumberHintFeatureFlag
import app.auth2.AuthAnalytics as LoginAnalytics
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck

/**
 * Keeps every dependency as an unresolved Provider rather than a built instance. Each get()
 * therefore constructs a brand-new EnterPhoneViewModel, and none is cached here.
 */
class EnterPhoneComponentProvider internal constructor(private val configurationApk: Provider<AppConfig>,
                                  private val profileApiProvider: Provider<ProfileApi>,
                                  private val logoutHolderProvider: Provider<LogoutHolder>,
                                  private val systemNotificationFeatureFlagProvider: Provider<SystemNotificationsFeatureFlag>,
                                  private val getDefaultSettingsProvider: Provider<GetDefaultSettings>,
                                  private val observeCurrentCountryProvider: Provider<ObserveCurrentCountry>,
                                  private val getCallsignProvider: Provider<GetCallsign>,
                                  private val getPhoneProvider: Provider<GetPhone>,
                                  private val getLoginCodeProvider: Provider<GetLoginCode>,
                                  private val requestShortCodeProvider: Provider<RequestShortCode>,
                                  private val setLoginServerTimeProvider: Provider<SetLoginServerTime>,
                                  private val startSessionByPhoneProvider: Provider<StartSessionByPhone>,
                                  private val saveSessionProvider: Provider<SaveSession>,
                                  private val setSessionDataProvider: Provider<SetSessionData>,
                                  private val setCallsignProvider: Provider<SetCallsign>,
                                  private val setPhoneProvider: Provider<SetPhone>,
                                  private val setLoginCodeProvider: Provider<SetLoginCode>,
                                  private val setSystemProblemsProvider: Provider<SetSystemProblems>,
                                  private val getRegistrationLinkProvider: Provider<GetRegistrationLink>,
                                  private val invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
                                  private val phoneNumberHintFeatureFlagProvider: Provider<PhoneNumberHintFeatureFlag>,
                                  private val loginAnalyticsProvider: Provider<LoginAnalytics>) : dagger.internal.Factory<EnterPhoneViewModel> {

    // Calls configurationApk.get() on every invocation, so the scoping of that provider decides
    // whether separate view models share one AppConfig or each gets its own. DoubleCheck.lazy
    // returns a Lazy that calls the provider on the first get() and caches the result. The
    // analytics object is therefore fetched at most once for this view model, and not at all if
    // the view model never asks for it. The remaining twenty providers go through unchanged.
    override fun get(): EnterPhoneViewModel {
        // Only the configuration is resolved eagerly; analytics is wrapped lazily
        return newInstance(configurationApk.get(), profileApiProvider, logoutHolderProvider,
                systemNotificationFeatureFlagProvider, getDefaultSettingsProvider, observeCurrentCountryProvider,
                getCallsignProvider, getPhoneProvider, getLoginCodeProvider, requestShortCodeProvider, setLoginServerTimeProvider,
                startSessionByPhoneProvider, saveSessionProvider, setSessionDataProvider, setCallsignProvider,
                setPhoneProvider, setLoginCodeProvider, setSystemProblemsProvider, getRegistrationLinkProvider,
                invalidateSystemParametersProvider, phoneNumberHintFeatureFlagProvider, DoubleCheck.lazy(loginAnalyticsProvider),
        )
    }

    // Because the companion is named Factory, Java code reaches these helpers as
    // EnterPhoneComponentProvider.Factory. Only create() carries @JvmStatic, so it alone also
    // appears as a static method on the outer class. From Java, newInstance() must be called
    // through the Factory object.
    companion object Factory {
        /**
         * Captures the providers without calling any of them. Nothing is resolved until get()
         * runs, and each call returns a separate factory holding its own references.
         */
        @JvmStatic
        internal fun create(configurationApk: Provider<AppConfig>,
                   profileApiProvider: Provider<ProfileApi>,
                   logoutHolderProvider: Provider<LogoutHolder>,
                   systemNotificationFeatureFlagProvider: Provider<SystemNotificationsFeatureFlag>,
                   getDefaultSettingsProvider: Provider<GetDefaultSettings>,
                   observeCurrentCountryProvider: Provider<ObserveCurrentCountry>,
                   getCallsignProvider: Provider<GetCallsign>,
                   getPhoneProvider: Provider<GetPhone>,
                   getLoginCodeProvider: Provider<GetLoginCode>,
                   requestShortCodeProvider: Provider<RequestShortCode>,
                   setLoginServerTimeProvider: Provider<SetLoginServerTime>,
                   startSessionByPhoneProvider: Provider<StartSessionByPhone>,
                   saveSessionProvider: Provider<SaveSession>,
                   setSessionDataProvider: Provider<SetSessionData>,
                   setCallsignProvider: Provider<SetCallsign>,
                   setPhoneProvider: Provider<SetPhone>,
                   setLoginCodeProvider: Provider<SetLoginCode>,
                   setSystemProblemsProvider: Provider<SetSystemProblems>,
                   getRegistrationLinkProvider: Provider<GetRegistrationLink>,
                   invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
                   phoneNumberHintFeatureFlagProvider: Provider<PhoneNumberHintFeatureFlag>,
                   loginAnalyticsProvider: Provider<LoginAnalytics>): EnterPhoneComponentProvider {
            // The arguments are positional and follow the constructor's parameter list. Adding or
            // removing a dependency means changing the constructor, create(), get() and
            // newInstance() together, with each value kept in the same slot.
            return EnterPhoneComponentProvider(
                    configurationApk, profileApiProvider, logoutHolderProvider, systemNotificationFeatureFlagProvider,
                    getDefaultSettingsProvider, observeCurrentCountryProvider, getCallsignProvider, getPhoneProvider,
                    getLoginCodeProvider, requestShortCodeProvider, setLoginServerTimeProvider, startSessionByPhoneProvider,
                    saveSessionProvider, setSessionDataProvider, setCallsignProvider, setPhoneProvider, setLoginCodeProvider, setSystemProblemsProvider,
                    getRegistrationLinkProvider, invalidateSystemParametersProvider, phoneNumberHintFeatureFlagProvider,
                    loginAnalyticsProvider
            )
        }

        /**
         * Takes the configuration already resolved and analytics typed as Lazy rather than
         * Provider. That is why get() passes loginAnalyticsProvider through DoubleCheck.lazy first. It can
         * be called directly without a component provider instance.
         */
        internal fun newInstance(configurationApk: AppConfig,
                        profileApiProvider: Provider<ProfileApi>, logoutHolderProvider: Provider<LogoutHolder>,
                        systemNotificationFeatureFlagProvider: Provider<SystemNotificationsFeatureFlag>,
                        getDefaultSettingsProvider: Provider<GetDefaultSettings>,
                        observeCurrentCountryProvider: Provider<ObserveCurrentCountry>, getCallsignProvider: Provider<GetCallsign>,
                        getPhoneProvider: Provider<GetPhone>, getLoginCodeProvider: Provider<GetLoginCode>,
                        requestShortCodeProvider: Provider<RequestShortCode>, setLoginServerTimeProvider: Provider<SetLoginServerTime>,
                        startSessionByPhoneProvider: Provider<StartSessionByPhone>, saveSessionProvider: Provider<SaveSession>,
                        setSessionDataProvider: Provider<SetSessionData>, setCallsignProvider: Provider<SetCallsign>,
                        setPhoneProvider: Provider<SetPhone>, setLoginCodeProvider: Provider<SetLoginCode>, setSystemProblemsProvider: Provider<SetSystemProblems>,
                        getRegistrationLinkProvider: Provider<GetRegistrationLink>, invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
                        phoneNumberHintFeatureFlagProvider: Provider<PhoneNumberHintFeatureFlag>, loginAnalyticsProvider: Lazy<LoginAnalytics>): EnterPhoneViewModel {
            // The analytics Lazy is passed straight through, so the view model sees exactly the
            // caching that get() set up. When newInstance() is called directly, the caller's Lazy
            // decides whether analytics is cached. As in get(), the argument order must match the
            // EnterPhoneViewModel constructor.
            return EnterPhoneViewModel(configurationApk, profileApiProvider, logoutHolderProvider,
                    systemNotificationFeatureFlagProvider, getDefaultSettingsProvider, observeCurrentCountryProvider,
                    getCallsignProvider, getPhoneProvider, getLoginCodeProvider, requestShortCodeProvider, setLoginServerTimeProvider,
                    startSessionByPhoneProvider, saveSessionProvider, setSessionDataProvider, setCallsignProvider,
                    setPhoneProvider, setLoginCodeProvider, setSystemProblemsProvider, getRegistrationLinkProvider,
                    invalidateSystemParametersProvider, phoneNumberHintFeatureFlagProvider, loginAnalyticsProvider)
        }
    }
}
