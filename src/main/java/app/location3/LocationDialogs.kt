package app.location3

import android.location.Location
import app.AppState
import app.location.LocationDialog
import app.location.LocationFilter
import app.location.LocationFilter2
import app.location.LocationResolver
import app.nortalin.NortaLinFeature
import app.toast.NotificationController
import app.validation.LocationValidator

fun configure(
    locationResolver: LocationResolver,
    dialogEventListener: LocationDialog.EventListener,
    requireRule: ActivityGate,
    nortaLinFeature: NortaLinFeature,
    locationValidator: LocationValidator,
    toastController: NotificationController
) {
    // The start dialog has requireSettings true and the stop dialog false, so the positive button
    // opens different dialogs.
    locationResolver.configure {
        setStartBackoff(
            PermissionDialog.Factory(
                true,
                dialogEventListener,
                nortaLinFeature,
                toastController
            )
        )
        setStopBackoff(
            PermissionDialog.Factory(
                false,
                dialogEventListener,
                nortaLinFeature,
                toastController
            )
        )
        setRetryPolicy(requireRule)

        // A 500 ms interval with zero minimum distance and zero fastest interval, so no distance
        // or rate floor applies.
        setIntervalMillis(500)
        setMinDistanceMeters(0f)
        setFastestIntervalMillis(0)

        setRetryEnabled(false)
        // A location passes only if it is recent against the server time, not the device clock.
        setProvider(object : LocationFilter {
            override fun accept(location: Location): Boolean {
                return locationValidator.isRecent(location, AppState.getServerTimeMs())
            }
        })

        addInterceptor(LocationFilter2())
    }
}
