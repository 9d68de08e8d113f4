/*
 * Exposes two sources, a FilterRepository and an EventTracker, through no-argument accessor
 * methods.
 */
package app.injection5;

import air.FilterRepository;
import analytics.EventTracker;

public interface CoreDependencies {
    FilterRepository configSource();

    EventTracker analyticsSource();
}
