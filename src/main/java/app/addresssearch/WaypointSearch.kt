package app.addresssearch

import android.app.Activity

/** The address search under the name that the auto-assign filter editor injects it. */
typealias WaypointSearch = WaypointNavigator

/**
 * Starts the address search with WaypointNavigatorDefaults' defaults (no point, no stop position,
 * focus on both); the picked point comes back under request code 250.
 */
fun WaypointNavigator.start(activity: Activity) =
    WaypointNavigator.WaypointNavigatorDefaults.start(this, activity, null, 0, false, false, 0b11110, null)
