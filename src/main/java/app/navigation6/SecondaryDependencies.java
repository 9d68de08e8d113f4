/*
 * Lists twenty-one accessors that mostly mirror FullDependencies: twenty members match it by name
 * and type. It lacks callsignGetter, getDefaultSettings, countryFlowSource, driverProvider,
 * loginCodeProvider and phoneRepository. It adds orderStatusHolder, which appears in no other
 * interface here.
 */
package app.navigation6;

import api.remote.DriverProfileApi;
import app.attribution.ResolveLinkUseCase;
import app.auth.session.SaveSessionUseCase;
import app.auth.session.DocumentLoader;
import app.auth.session.Processor;
import app.auth2.AuthAnalytics;
import app.callsign.CallsignSetter;
import app.config.AppConfig;
import app.driver2.SessionController;
import app.logincode.LoginCodeUpdater;
import analytics.MapProvider;
import app.memory.ParametersRefresher;
import app.memory.SystemParameterSource;
import servertime.OrderStatusHolder;
import servertime.LoginServerTimeWriter;
import app.preferences.PreferenceMigrationStore;
import app.phone.PhoneUpdater;
import app.settings4.SetSystemNotificationsUseCase;
import app.system_notifications.SystemNotificationsFeature;
import app.nortalin.PermissionsWizardFeature;
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode;

public interface SecondaryDependencies {
    ParametersRefresher parametersRefresher();
    DriverProfileApi driverProfileApi();
    SessionController sessionController();
    SystemParameterSource systemParameterSource();
    PreferenceMigrationStore preferencesStore();
    SystemNotificationsFeature systemNotificationsFeature();
    SetSystemNotificationsUseCase setSystemNotificationsUseCase();
    CallsignSetter callsignSetter();
    OrderStatusHolder orderStatusHolder();
    /**
     * Named sessionByPhoneStarter but typed DocumentLoader, exactly as in FullDependencies, so one
     * method in a class implementing both interfaces serves both.
     */
    DocumentLoader sessionByPhoneStarter();
    SaveSessionUseCase saveSessionUseCase();
    PhoneUpdater phoneUpdater();
    AuthAnalytics authAnalytics();
    LoginCodeUpdater loginCodeUpdater();
    LoginServerTimeWriter pushProvider();
    ResolveLinkUseCase resolveLinkUseCase();
    MapProvider mapProvider();
    AppConfig appConfig();
    Processor sessionDataSetter();
    RequestShortCode requestShortCode();
    PermissionsWizardFeature nortaLinFeature();

}
