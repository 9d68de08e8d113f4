/*
 * Feeds fixes from Android's LocationManager to the weakly held listener, sharing the start
 * contract of LocationSourceBase. start needs both location permissions. For each enabled provider
 * it sends that provider's last known fix, and for GPS and network it also registers that
 * provider's own listener. stopUpdates unregisters both listeners. Because locationManager is
 * looked up on every access and may be null, start then does nothing and hasEnabledProviders
 * returns false.
 */
package app.location2

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.location.AppLifecycleListener
import app.location.LocationConfig
import app.location.enabledProviders
import app.permissions.PermissionUtils

class LocationManagerSource(
    appContext: Context,
    listener: AppLifecycleListener
) : LocationSourceBase(listener) {

    private val context = appContext

    private val locationConfig: LocationConfig
        get() = LocationConfig.instance

    private val locationManager: LocationManager?
        get() = ContextCompat.getSystemService(context, LocationManager::class.java)

    /**
     * Separate listener objects per provider let stopUpdates remove each one. Both forward fixes
     * the same way and ignore provider state changes.
     */
    private val networkListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            getListener().get()?.onLocationChanged(location)
        }

        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    private val gpsListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            getListener().get()?.onLocationChanged(location)
        }

        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    override fun start(onFailure: () -> Unit) {
        if (PermissionUtils.isPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION)) return
        if (PermissionUtils.isPermissionDenied(context, Manifest.permission.ACCESS_COARSE_LOCATION)) return

        // A null manager turns into an empty list, so no provider is visited.
        locationManager
            ?.enabledProviders
            .orEmpty()
            .forEach { locationProvider ->

                locationManager
                    ?.getLastKnownLocation(locationProvider)
                    ?.let { lastKnown ->
                        getListener().get()?.onLocationChanged(lastKnown)
                    }

                // Providers other than GPS and network get only their last known fix and no
                // updates.
                when (locationProvider) {
                    LocationManager.GPS_PROVIDER -> {
                        locationManager?.requestLocationUpdates(
                            locationProvider,
                            locationConfig.idleIntervalMillis,
                            locationConfig.minDistanceMeters,
                            gpsListener,
                            null
                        )
                    }

                    LocationManager.NETWORK_PROVIDER -> {
                        locationManager?.requestLocationUpdates(
                            locationProvider,
                            locationConfig.settleDelayMillis,
                            locationConfig.minDistanceMeters,
                            networkListener,
                            null
                        )
                    }
                }
            }
    }

    fun hasEnabledProviders(): Boolean {
        val providers = locationManager?.enabledProviders ?: return false
        return providers.isNotEmpty()
    }

    /**
     * Removes both listeners whichever of them start registered.
     */
    fun stopUpdates() {
        locationManager?.removeUpdates(networkListener)
        locationManager?.removeUpdates(gpsListener)
    }
}
