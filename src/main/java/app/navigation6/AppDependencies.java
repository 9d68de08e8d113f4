/*
 * Declares nineteen no-argument accessors for the objects one consumer can get from this package.
 * They cover parameter and system-parameter sources, the driver profile API, session control and
 * storage, callsign get and set, notification settings, analytics, app config and the country
 * flow. Nothing here builds or caches them; each accessor returns whatever the implementing class
 * supplies.
 */
package app.navigation6;

import api.remote.DriverProfileApi;
import app.auth.session.SaveSessionUseCase;
import app.auth.session.SessionAuthorizer;
import app.auth.session.Processor;
import app.auth2.AuthAnalytics;
import app.callsign.CallsignGetter;
import app.callsign.CallsignSetter;
import app.config.AppConfig;
import app.driver2.SessionController;
import app.memory.ParametersRefresher;
import app.memory.SystemParameterSource;
import app.analytics.OrderTracker;
import app.password.SessionFetcher;
import app.password.SessionWriter;
import app.preferences.PreferenceMigrationStore;
import app.settings4.SetSystemNotificationsUseCase;
import app.settings5.GetDefaultSettings;
import app.system_notifications.SystemNotificationsFeature;
import country2.CountryFlowSource;

public interface AppDependencies {
    ParametersRefresher parametersRefresher();
    DriverProfileApi driverProfileApi();
    SessionController sessionController();
    GetDefaultSettings getDefaultSettings();
    PreferenceMigrationStore preferencesStore();
    SystemParameterSource systemParameterSource();
    OrderTracker orderTracker();
    SystemNotificationsFeature systemNotificationsFeature();
    SetSystemNotificationsUseCase setSystemNotificationsUseCase();
    CallsignGetter callsignGetter();
    CallsignSetter callsignSetter();
    SessionFetcher sessionFetcher();
    AuthAnalytics authAnalytics();
    SaveSessionUseCase saveSessionUseCase();
    /**
     * Named sessionDataSetter but typed Processor; callers look the member up by this name and
     * receive a Processor.
     */
    Processor sessionDataSetter();
    SessionAuthorizer sessionAuthorizer();
    AppConfig appConfig();
    SessionWriter sessionWriter();
    CountryFlowSource countryFlowSource();

}
