/*
 * Contract for checking, resetting and resolving location settings. By default resolution is
 * needed whenever the config's backgroundEnabled flag is set.
 */
package app.location2

import android.app.Activity
import android.content.Context
import app.location.LocationConfig

interface LocationSettingsGate {
    fun needsResolution(context: Context): Boolean =
        LocationConfig
            .instance
            .backgroundEnabled

    fun reset()

    fun resolve(activity: Activity, onStateChange: () -> Unit)
}
