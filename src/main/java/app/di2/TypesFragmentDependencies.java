package app.di2;

import analytics.EventTracker;
import app.di6.TopUpMethodsFetcher;

/**
 * TopUpCalsavoTypesFragmentComponent reads both accessors, each only when the matching provider's
 * get() runs.
 */
public interface TypesFragmentDependencies {
    TopUpMethodsFetcher topUpMethodsFetcher();
    EventTracker eventTracker();
}
