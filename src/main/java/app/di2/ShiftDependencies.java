/*
 * Four accessors with no inject method: event tracker, Calsavo API, driver session manager and
 * driver profile repository.
 */
package app.di2;

import air.DriverSessionManager;
import analytics.EventTracker;
import api.remote.CalsavoApi;
import app.push.DriverProfileRepository;

public interface ShiftDependencies {
    EventTracker eventTracker();

    CalsavoApi calsavoApi();

    DriverSessionManager driverSessionManager();

    DriverProfileRepository driverProfileRepository();
}
