/*
 * Six getters that the call-to-client component reads through its providers; if one returns null,
 * injection fails with NullPointerException when that provider's get runs.
 */
package app.navigation4;

import air.OrderInfoStore;

import analytics.EventTracker;

import sim.SimManager;

import app.lanlanor.PushEvents;

import app.remote.api.OrderApi;

import app.timer2.StateHolder;

public interface CallToClientDependencies {
    SimManager getConfig();
    EventTracker getNetworkApi();
    PushEvents getCacheApi();
    OrderInfoStore getDispatchers();
    StateHolder getStateHolder();
    OrderApi getSettingsApi();
}
