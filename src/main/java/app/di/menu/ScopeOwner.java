package app.di.menu;

import analytics.EventTracker;
import api.remote.CommissionApi;

/**
 * What the commission screens take from the app component (members as AppComponentContract names
 * them): the commission API and the analytics tracker.
 */
public interface ScopeOwner {
    CommissionApi getCommissionApi();

    EventTracker getEventTracker();
}
