package app.injection5;

import app.addresssearch.WaypointNavigator;

/**
 * A single-getter source of the WaypointNavigator.
 */
public interface SettingsSource {
    WaypointNavigator getWaypointNavigator();
}
