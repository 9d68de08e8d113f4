/*
 * Accessor-only interface for event tracker, Calsavo API, driver session manager and app
 * configuration; it injects nothing.
 */
package app.di2;

import air.DriverSessionManager;
import analytics.EventTracker;
import api.remote.CalsavoApi;
import app.config.AppConfig;

public interface MainDependencies {
    EventTracker eventTracker();

    CalsavoApi calsavoApi();

    DriverSessionManager driverSessionManager();

    AppConfig appConfig();
}
