package app.navigation6;

import api.remote.DriverProfileApi;
import app.attribution.ResolveLinkUseCase;
import app.auth.session.SaveSessionUseCase;
import app.auth.session.SessionByPhoneStarter;
import app.auth.session.SessionDataSetter;
import app.auth2.AuthAnalytics;
import app.callsign.CallsignGetter;
import app.callsign.CallsignSetter;
import app.config.AppConfig;
import app.driver2.SessionController;
import app.driverinfo.DriverProvider;
import app.logincode.LoginCodeProvider;
import app.logincode.LoginCodeUpdater;
import app.maps.MapProvider;
import app.memory.ParametersRefresher;
import app.memory.SystemParameterSource;
import app.orderstatus.PushProvider;
import app.nortalin.PreferencesStore;
import app.phone.PhoneRepository;
import app.phone.PhoneUpdater;
import app.settings4.SetSystemNotificationsUseCase;
import app.settings5.GetDefaultSettings;
import app.system_notifications.SystemNotificationsFeature;
import country2.CountryFlowSource;

/**
 * This is the widest of the three dependency sets. It adds driverProvider, loginCodeProvider,
 * phoneRepository, callsignGetter, getDefaultSettings and countryFlowSource to what
 * SecondaryDependencies declares, but lacks its orderStatusHolder. A rename here breaks sharing an
 * implementation with the other interfaces.
 */
public interface FullDependencies {
    ParametersRefresher parametersRefresher();
    DriverProfileApi driverProfileApi();
    DriverProvider driverProvider();
    SessionController sessionController();
    CallsignGetter callsignGetter();
    SystemParameterSource systemParameterSource();
    GetDefaultSettings getDefaultSettings();
    PreferencesStore preferencesStore();
    SystemNotificationsFeature systemNotificationsFeature();
    SetSystemNotificationsUseCase setSystemNotificationsUseCase();
    CallsignSetter callsignSetter();
    LoginCodeProvider loginCodeProvider();
    PhoneRepository phoneRepository();
    SessionByPhoneStarter sessionByPhoneStarter();
    SaveSessionUseCase saveSessionUseCase();
    PhoneUpdater phoneUpdater();
    AuthAnalytics authAnalytics();
    LoginCodeUpdater loginCodeUpdater();
    PushProvider pushProvider();
    ResolveLinkUseCase resolveLinkUseCase();
    AppConfig appConfig();
    CountryFlowSource countryFlowSource();
    MapProvider mapProvider();
    SessionDataSetter sessionDataSetter();

}
