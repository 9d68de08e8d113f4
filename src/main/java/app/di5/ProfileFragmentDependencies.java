/*
 * Inputs for the photo fragment; unlike the activity dependency types, this one doesn't extend
 * AppComponent.
 */
package app.di5;

import analytics.EventTracker;
import app.entrypoint.EntryPointTarget;
import app.push.DriverProfileRepository;

public interface ProfileFragmentDependencies {
    DriverProfileRepository driverProfileRepository();

    EventTracker eventTracker();

    EntryPointTarget entryPointTarget();
}
