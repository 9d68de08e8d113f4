/*
 * Gates and drives resolution of location settings from an Activity. A failed resolution attempt
 * is counted, and needsResolution stays true until reset or a successful check.
 */
package app.location2

import android.app.Activity
import android.content.Context
import app.location.LocationConfig
import app.logging.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

class SettingsResolver : LocationSettingsGate {
    private var resolveAttempts = 0

    /**
     * True when background use is configured while location is off, or when at least one attempt
     * has failed since the last reset or success.
     */
    override fun needsResolution(context: Context): Boolean =
        (super.needsResolution(context) &&
            !context.isLocationEnabled()) ||
            resolveAttempts >= 1

    override fun reset() {
        resolveAttempts = 0
    }

    override fun resolve(activity: Activity, onStateChange: () -> Unit) {
        val locationRequest = FusedLocationSource.createRequest(LocationConfig.instance)
        val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build()

        LocationServices
            .getSettingsClient(activity)
            .checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener {
                // The callback runs before the counter resets, so needsResolution called from
                // inside it still sees the old count.
                onStateChange()
                resolveAttempts = 0
            }
            .addOnFailureListener { exception ->
                handleResolutionFailure(activity, onStateChange, exception)
            }
    }

    private fun handleResolutionFailure(activity: Activity, onStateChange: () -> Unit, exception: Exception) {
        when (exception) {
            is ApiException -> {
                if (exception.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    (exception as? ResolvableApiException)?.let { resolvable ->
                        try {
                            // Shows the system dialog, and its outcome returns to the activity's
                            // result callback with this request code. onStateChange is not called
                            // on this path.
                            resolvable.startResolutionForResult(
                                activity,
                                16
                            )
                        } catch (e: Exception) {
                            Log.d(e)
                        }
                    }
                }
                // Counted for every ApiException, resolvable or not, so the next needsResolution
                // returns true.
                resolveAttempts++
            }
            else -> {
                Log.d(exception)
                // Errors that are not API errors still notify the caller so its state can move on.
                onStateChange()
            }
        }
    }
}
