/*
 * Extends AppComponent and MapComponent with four getters that PickAddressComponent's provider
 * classes read when building the address-search feature factory.
 */
package address.search.di;

import core.AppComponent;

import app.cache.baseid.SuspendAction;
import app.push.IntercityOrderInteractor;
import app.push.WaypointRepository;

import air.OrderInfoStore;

import map.MapComponent;

public interface AddressSearchDependencies extends AppComponent, MapComponent {
    SuspendAction getSuspendAction();
    OrderInfoStore getOrderInfoStore();
    WaypointRepository getWaypointRepository();
    IntercityOrderInteractor getIntercityOrderInteractor();

}
