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

/**
 * Keeps every dependency as an unresolved Ti.a_2 rather than a built instance. Each get()
 * therefore constructs a brand-new EnterPhoneViewModel, and none is cached here.
 */
class EnterPhoneComponentProvider internal constructor(private val configurationApk: Ti.a_2<AppConfig>,
                                  private val profileApiProvider: Ti.a_2<ProfileApi>,
                                  private val logoutHolderProvider: Ti.a_2<LogoutHolder>,
                                  private val systemNotificationFeatureFlagProvider: Ti.a_2<SystemNotificationsFeatureFlag>,
                                  private val getDefaultSettingsProvider: Ti.a_2<GetDefaultSettings>,
                                  private val observeCurrentCountryProvider: Ti.a_2<ObserveCurrentCountry>,
                                  private val getCallsignProvider: Ti.a_2<GetCallsign>,
                                  private val getPhoneProvider: Ti.a_2<GetPhone>,
                                  private val getLoginCodeProvider: Ti.a_2<GetLoginCode>,
                                  private val requestShortCodeProvider: Ti.a_2<RequestShortCode>,
                                  private val setLoginServerTimeProvider: Ti.a_2<SetLoginServerTime>,
                                  private val startSessionByPhoneProvider: Ti.a_2<StartSessionByPhone>,
                                  private val saveSessionProvider: Ti.a_2<SaveSession>,
                                  private val setSessionDataProvider: Ti.a_2<SetSessionData>,
                                  private val setCallsignProvider: Ti.a_2<SetCallsign>,
                                  private val setPhoneProvider: Ti.a_2<SetPhone>,
                                  private val setLoginCodeProvider: Ti.a_2<SetLoginCode>,
                                  private val setSystemProblemsProvider: Ti.a_2<SetSystemProblems>,
                                  private val getRegistrationLinkProvider: Ti.a_2<GetRegistrationLink>,
                                  private val invalidateSystemParametersProvider: Ti.a_2<InvalidateSystemParameters>,
                                  private val phoneNumberHintFeatureFlagProvider: Ti.a_2<PhoneNumberHintFeatureFlag>,
                                  private val loginAnalyticsProvider: Ti.a_2<LoginAnalytics>) : gh.d_2<EnterPhoneViewModel> {

    // Since configurationApk.get() runs on every call, each view model receives whatever
    // configuration the provider yields at that moment. The other dependencies reach the view
    // model still unresolved.
    override fun get(): EnterPhoneViewModel {
        // Only the configuration is resolved eagerly; analytics is wrapped lazily
        return newInstance(configurationApk.get(), profileApiProvider, logoutHolderProvider,
                systemNotificationFeatureFlagProvider, getDefaultSettingsProvider, observeCurrentCountryProvider,
                getCallsignProvider, getPhoneProvider, getLoginCodeProvider, requestShortCodeProvider, setLoginServerTimeProvider,
                startSessionByPhoneProvider, saveSessionProvider, setSessionDataProvider, setCallsignProvider,
                setPhoneProvider, setLoginCodeProvider, setSystemProblemsProvider, getRegistrationLinkProvider,
                invalidateSystemParametersProvider, phoneNumberHintFeatureFlagProvider, gh.c_2.a(loginAnalyticsProvider),
        )
    }

    // create only stores the providers it is given and resolves nothing, so building the component
    // provider never triggers any dependency.
    companion object Factory {
        @JvmStatic
        internal fun create(configurationApk: Ti.a_2<AppConfig>,
                   profileApiProvider: Ti.a_2<ProfileApi>,
                   logoutHolderProvider: Ti.a_2<LogoutHolder>,
                   systemNotificationFeatureFlagProvider: Ti.a_2<SystemNotificationsFeatureFlag>,
                   getDefaultSettingsProvider: Ti.a_2<GetDefaultSettings>,
                   observeCurrentCountryProvider: Ti.a_2<ObserveCurrentCountry>,
                   getCallsignProvider: Ti.a_2<GetCallsign>,
                   getPhoneProvider: Ti.a_2<GetPhone>,
                   getLoginCodeProvider: Ti.a_2<GetLoginCode>,
                   requestShortCodeProvider: Ti.a_2<RequestShortCode>,
                   setLoginServerTimeProvider: Ti.a_2<SetLoginServerTime>,
                   startSessionByPhoneProvider: Ti.a_2<StartSessionByPhone>,
                   saveSessionProvider: Ti.a_2<SaveSession>,
                   setSessionDataProvider: Ti.a_2<SetSessionData>,
                   setCallsignProvider: Ti.a_2<SetCallsign>,
                   setPhoneProvider: Ti.a_2<SetPhone>,
                   setLoginCodeProvider: Ti.a_2<SetLoginCode>,
                   setSystemProblemsProvider: Ti.a_2<SetSystemProblems>,
                   getRegistrationLinkProvider: Ti.a_2<GetRegistrationLink>,
                   invalidateSystemParametersProvider: Ti.a_2<InvalidateSystemParameters>,
                   phoneNumberHintFeatureFlagProvider: Ti.a_2<PhoneNumberHintFeatureFlag>,
                   loginAnalyticsProvider: Ti.a_2<LoginAnalytics>): EnterPhoneComponentProvider {
            // Arguments are positional and must keep the constructor's order. Most types differ,
            // so a swap usually fails to compile, but keep the order exact anyway.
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
         * Takes the configuration already resolved and analytics typed as fh.a_2 rather than
         * Ti.a_2. That is why get() passes loginAnalyticsProvider through gh.c_2.a first. It can
         * be called directly without a component provider instance.
         */
        internal fun newInstance(configurationApk: AppConfig,
                        profileApiProvider: Ti.a_2<ProfileApi>, logoutHolderProvider: Ti.a_2<LogoutHolder>,
                        systemNotificationFeatureFlagProvider: Ti.a_2<SystemNotificationsFeatureFlag>,
                        getDefaultSettingsProvider: Ti.a_2<GetDefaultSettings>,
                        observeCurrentCountryProvider: Ti.a_2<ObserveCurrentCountry>, getCallsignProvider: Ti.a_2<GetCallsign>,
                        getPhoneProvider: Ti.a_2<GetPhone>, getLoginCodeProvider: Ti.a_2<GetLoginCode>,
                        requestShortCodeProvider: Ti.a_2<RequestShortCode>, setLoginServerTimeProvider: Ti.a_2<SetLoginServerTime>,
                        startSessionByPhoneProvider: Ti.a_2<StartSessionByPhone>, saveSessionProvider: Ti.a_2<SaveSession>,
                        setSessionDataProvider: Ti.a_2<SetSessionData>, setCallsignProvider: Ti.a_2<SetCallsign>,
                        setPhoneProvider: Ti.a_2<SetPhone>, setLoginCodeProvider: Ti.a_2<SetLoginCode>, setSystemProblemsProvider: Ti.a_2<SetSystemProblems>,
                        getRegistrationLinkProvider: Ti.a_2<GetRegistrationLink>, invalidateSystemParametersProvider: Ti.a_2<InvalidateSystemParameters>,
                        phoneNumberHintFeatureFlagProvider: Ti.a_2<PhoneNumberHintFeatureFlag>, loginAnalyticsProvider: fh.a_2<LoginAnalytics>): EnterPhoneViewModel {
            // Positional call. The order must match the EnterPhoneViewModel constructor exactly,
            // and every new dependency has to be threaded through the constructor, create, get and
            // this call together.
            return EnterPhoneViewModel(configurationApk, profileApiProvider, logoutHolderProvider,
                    systemNotificationFeatureFlagProvider, getDefaultSettingsProvider, observeCurrentCountryProvider,
                    getCallsignProvider, getPhoneProvider, getLoginCodeProvider, requestShortCodeProvider, setLoginServerTimeProvider,
                    startSessionByPhoneProvider, saveSessionProvider, setSessionDataProvider, setCallsignProvider,
                    setPhoneProvider, setLoginCodeProvider, setSystemProblemsProvider, getRegistrationLinkProvider,
                    invalidateSystemParametersProvider, phoneNumberHintFeatureFlagProvider, loginAnalyticsProvider)
        }
    }
}
