package app.di2;

import analytics.EventTracker;
import app.remoteconfig.CalsavoUpgradeTypesRepository;

/**
 * Two accessors: event tracking and CalsavoUpgradeTypesRepository. It has no inject method.
 */
public interface AccountDependencies {
    EventTracker eventTracker();

    CalsavoUpgradeTypesRepository calsavoUpgradeTypesRepository();
}
