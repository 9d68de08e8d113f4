/*
 * Lists four sources a consumer needs, an EventTracker, PushEvents, a FilterRepository and a
 * DismissibleTimerState, each from a no-argument method.
 */
package app.injection5;

import analytics.EventTracker;
import app.lanlanor.PushEvents;
import app.timer2.DismissibleTimerState;
import air.FilterRepository;

public interface AppDependencies {

    EventTracker analyticsSource();

    PushEvents sessionSource();

    FilterRepository configSource();

    DismissibleTimerState settingsSource();
}
