/*
 * Configures the given LocationResolver in a single block. Two PermissionDialog factories differ
 * only in requireSettings, and ActivityGate serves as the retry policy. Updates are requested
 * every 500 ms with no distance or fastest-interval limit, and fixes that fail the recency test
 * are dropped.
 */
@file:JvmName("LocationDialogs")

package app.location3

import android.location.Location
import app.AppState
import app.location.LocationDialog
import app.location.LocationFilter
import app.location.LocationFilter2
import app.location.LocationResolver
import app.nortalin.NortaLinFeature
import app.handlers.MessageChannels as NotificationController

fun configure(
    locationResolver: LocationResolver,
    dialogEventListener: LocationDialog.EventListener,
    requireRule: ActivityGate,
    nortaLinFeature: NortaLinFeature,
    locationValidator: app.location4.LocationFilter,
    toastController: NotificationController
) {
    locationResolver.configure {
        // The true flag makes this factory's dialogs send the positive button to the listener's
        // settings dialog.
        startBackoff = (
            PermissionDialog.Factory(
                true,
                dialogEventListener,
                nortaLinFeature,
                toastController
            )
        )
        // The false flag makes this factory's dialogs send the positive button to the listener's
        // plain dialog.
        stopBackoff = (
            PermissionDialog.Factory(
                false,
                dialogEventListener,
                nortaLinFeature,
                toastController
            )
        )
        retryPolicy = requireRule

        intervalMillis = 500
        minDistanceMeters = 0f
        fastestIntervalMillis = 0

        retryEnabled = false
        provider = (object : LocationFilter2 {
            override fun accept(location: Location): Boolean {
                // Recency is judged against AppState.getServerTimeMs() at the moment each fix
                // arrives, not against the device clock.
                return locationValidator.isRecent(location, AppState.getServerTimeMs())
            }
        })

        // This is the app.location LocationFilter, a different class from the app.location4
        // validator used above.
        addInterceptor(LocationFilter())
    }
}
