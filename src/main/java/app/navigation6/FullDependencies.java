/*
 * Lists twenty-six accessors and adds the phone login path to what AppDependencies offers: reading
 * and updating the login code, the phone repository and updater, starting a session by phone,
 * requesting a short code, resolving links, the map and permissions wizard features, and the
 * server-time writer. It keeps every AppDependencies member except orderTracker, sessionFetcher,
 * sessionAuthorizer and sessionWriter, so it cannot stand in for that interface.
 */
package app.navigation6;

import api.remote.DriverProfileApi;
import app.attribution.ResolveLinkUseCase;
import app.auth.session.SaveSessionUseCase;
import app.auth.session.DocumentLoader;
import app.auth.session.Processor;
import app.auth2.AuthAnalytics;
import app.callsign.CallsignGetter;
import app.callsign.CallsignSetter;
import app.config.AppConfig;
import app.driver2.SessionController;
import phonehint.PhoneNumberHintFeatureFlag;
import app.logincode.LoginCodeProvider;
import app.logincode.LoginCodeUpdater;
import analytics.MapProvider;
import app.memory.ParametersRefresher;
import app.memory.SystemParameterSource;
import servertime.LoginServerTimeWriter;
import app.preferences.PreferenceMigrationStore;
import app.phone.PhoneRepository;
import app.phone.PhoneUpdater;
import app.settings4.SetSystemNotificationsUseCase;
import app.settings5.GetDefaultSettings;
import app.system_notifications.SystemNotificationsFeature;
import app.nortalin.PermissionsWizardFeature;
import com.priravik.screen.login.login_by_phone.enter_phone.short_code.RequestShortCode;
import country2.CountryFlowSource;

public interface FullDependencies {
    ParametersRefresher parametersRefresher();
    DriverProfileApi driverProfileApi();
    /**
     * The accessor is named driverProvider yet returns PhoneNumberHintFeatureFlag; code that needs
     * that flag must call it by this name.
     */
    PhoneNumberHintFeatureFlag driverProvider();
    SessionController sessionController();
    CallsignGetter callsignGetter();
    SystemParameterSource systemParameterSource();
    GetDefaultSettings getDefaultSettings();
    PreferenceMigrationStore preferencesStore();
    SystemNotificationsFeature systemNotificationsFeature();
    SetSystemNotificationsUseCase setSystemNotificationsUseCase();
    CallsignSetter callsignSetter();
    LoginCodeProvider loginCodeProvider();
    PhoneRepository phoneRepository();
    DocumentLoader sessionByPhoneStarter();
    SaveSessionUseCase saveSessionUseCase();
    PhoneUpdater phoneUpdater();
    AuthAnalytics authAnalytics();
    LoginCodeUpdater loginCodeUpdater();
    /**
     * pushProvider yields a LoginServerTimeWriter; look it up under this name, not by its type.
     */
    LoginServerTimeWriter pushProvider();
    ResolveLinkUseCase resolveLinkUseCase();
    AppConfig appConfig();
    CountryFlowSource countryFlowSource();
    MapProvider mapProvider();
    Processor sessionDataSetter();
    RequestShortCode requestShortCode();
    PermissionsWizardFeature nortaLinFeature();

}
