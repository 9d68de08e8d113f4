package app.navigation6;

import api.remote.DriverProfileApi;
import app.attribution.ResolveLinkUseCase;
import app.auth.session.SaveSessionUseCase;
import app.auth.session.SessionByPhoneStarter;
import app.auth.session.SessionDataSetter;
import app.auth2.AuthAnalytics;
import app.callsign.CallsignSetter;
import app.config.AppConfig;
import app.driver2.SessionController;
import app.logincode.LoginCodeUpdater;
import app.maps.MapProvider;
import app.memory.ParametersRefresher;
import app.memory.SystemParameterSource;
import app.orderstatus.OrderStatusHolder;
import app.orderstatus.PushProvider;
import app.nortalin.PreferencesStore;
import app.phone.PhoneUpdater;
import app.settings4.SetSystemNotificationsUseCase;
import app.system_notifications.SystemNotificationsFeature;

/**
 * This is a narrower set than FullDependencies, but not a subset of it. orderStatusHolder appears
 * here only, while callsignGetter, getDefaultSettings and countryFlowSource are absent. Shared
 * members keep identical signatures so one implementation can serve both.
 */
public interface SecondaryDependencies {
    ParametersRefresher parametersRefresher();
    DriverProfileApi driverProfileApi();
    SessionController sessionController();
    SystemParameterSource systemParameterSource();
    PreferencesStore preferencesStore();
    SystemNotificationsFeature systemNotificationsFeature();
    SetSystemNotificationsUseCase setSystemNotificationsUseCase();
    CallsignSetter callsignSetter();
    OrderStatusHolder orderStatusHolder();
    SessionByPhoneStarter sessionByPhoneStarter();
    SaveSessionUseCase saveSessionUseCase();
    PhoneUpdater phoneUpdater();
    AuthAnalytics authAnalytics();
    LoginCodeUpdater loginCodeUpdater();
    PushProvider pushProvider();
    ResolveLinkUseCase resolveLinkUseCase();
    MapProvider mapProvider();
    AppConfig appConfig();
    SessionDataSetter sessionDataSetter();

}
