/*
 * Delivers location fixes from Google Play services' fused provider to the weakly held listener.
 * start needs both location permissions, first pushes the cached last fix, then runs a
 * location-settings check and requests periodic updates through fusedCallback only after that
 * check succeeds. A cancelled or failed check calls onFailure instead. stopUpdates removes
 * fusedCallback, the same object passed to requestLocationUpdates, so that field must stay one
 * instance.
 */
package app.location2

import android.Manifest
import android.content.Context
import app.location.AppLifecycleListener
import app.location.LocationConfig
import app.permissions.PermissionUtils
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task
import java.lang.ref.WeakReference

class FusedLocationSource(
    appContext: Context,
    listener: AppLifecycleListener
) : LocationSourceBase(listener) {

    companion object {
        /**
         * SettingsResolver reuses this builder, so the settings it resolves match the request made
         * here.
         */
        fun createRequest(config: LocationConfig): LocationRequest {
            return LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                setInterval(config.intervalMillis)

                setMaxWaitTime(config.maxWaitMillis)

                setFastestInterval(config.fastestIntervalMillis)

                setSmallestDisplacement(config.minDistanceMeters)
            }
        }
    }

    private val context = appContext

    private val fusedClient =
           LocationServices.getFusedLocationProviderClient(appContext)

    private val settingsClient =
           LocationServices.getSettingsClient(appContext)

    private val locationConfig: LocationConfig
        get() = LocationConfig.instance

    // Built anew from the current config on every access.
    private val locationRequest: LocationRequest
        get() = createRequest(locationConfig)

    /**
     * Evaluated once at construction, so it keeps the config values of that moment, while
     * requestUpdates reads locationRequest again when it runs.
     */
    private val settingsRequest =
        LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()

    private val fusedCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // One result can carry several locations, and each is forwarded in order. Nothing is
            // delivered once the listener has been collected.
            result.locations.forEach { location ->
                getListener().get()?.onLocationChanged(location)
            }
        }
    }

    fun isLocationEnabled(): Boolean = context.isLocationEnabled()

    override fun start(onFailure: () -> Unit) {
        // Returns without calling onFailure when either permission is denied, so the caller gets
        // no signal in that case.
        if (PermissionUtils.isPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION)) return
        if (PermissionUtils.isPermissionDenied(context, Manifest.permission.ACCESS_COARSE_LOCATION)) return

        fusedClient.lastLocation.addOnSuccessListener {
            // The cached fix can be null, for example when no fix exists yet, and then nothing is
            // sent.
            it?.let { getListener().get()?.onLocationChanged(it) }
        }

        // Deferred in a lambda so updates are requested only from the settings-check success path.
        val requestUpdates: () -> Task<Void> = {
            fusedClient.requestLocationUpdates(locationRequest, fusedCallback, null)
        }

        settingsClient.checkLocationSettings(settingsRequest)
            .addOnCanceledListener { onFailure() }
            .addOnFailureListener { onFailure() }
            .addOnSuccessListener { result -> SettingsCheckCallback(WeakReference(requestUpdates)).onSettingsResult(result) }
    }

    private class SettingsCheckCallback(
        private val fusedClientRef: WeakReference<() -> Task<Void>>
    ) {
        /**
         * The settings response is ignored. The request runs only while the weak reference still
         * holds the lambda.
         */
        fun onSettingsResult(result: LocationSettingsResponse) {
            fusedClientRef.get()?.invoke()
        }
    }

    fun stopUpdates() {
        fusedClient.removeLocationUpdates(fusedCallback)
    }
}
