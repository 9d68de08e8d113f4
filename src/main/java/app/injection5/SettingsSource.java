/*
 * Pairs a WaypointNavigator accessor with a FilterViewModel accessor, extending nothing.
 */
package app.injection5;

import app.addresssearch.WaypointNavigator;
import app.autoassign2.FilterViewModel;

public interface SettingsSource {
    WaypointNavigator getWaypointNavigator();

    FilterViewModel filterViewModel();
}
