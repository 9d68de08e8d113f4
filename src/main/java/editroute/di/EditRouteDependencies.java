/*
 * Adds, on top of AppComponent, the getters the edit-route component needs. Getters it calls but
 * which are not declared here, such as getDriverController, come through AppComponent. A null from
 * any getter fails with NullPointerException once the component reads it.
 */
package editroute.di;

import core.AppComponent;

import app.complete_order.CompleteOrderFeature;

import app.addresssearch.WaypointNavigator;
import app.cache2.CacheStore;
import app.dialogs.reversed.ReversedButtonsLocalRepository;
import app.driver.location.LegacyCoreContract;
import app.remote.api.OrderApi;
import app.remote.api.SharedIntercityApi;
import air.DriverSessionManager;
import air.OrderInfoStore;
import air.OrderRepository;

public interface EditRouteDependencies extends AppComponent {
    /**
     * Read at injection time and handed to the activity as its route repository.
     */
    WaypointNavigator getSettings();

    OrderApi getOrderApi();

    SharedIntercityApi getUseCases();

    OrderInfoStore getRouteCache();

    OrderRepository getRouteStore();

    DriverSessionManager getRouteMapper();

    LegacyCoreContract getValidator();

    ReversedButtonsLocalRepository getFareRules();

    /** The store behind the reversed-buttons setting's memory repository. */
    CacheStore getCacheStore();

    CompleteOrderFeature getPreferences();
}
