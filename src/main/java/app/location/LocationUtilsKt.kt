/*
 * Location helpers: permission checks that pass when either coarse or fine access is granted, a
 * location-enabled check that works below API 28, and the runtime permission request.
 */
package app.location

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal fun Context.hasLocationPermission(): Boolean = mightHaveLocationPermission()

/**
 * Список источников локации для проверки их включения
 */
@Suppress("SpellCheckingInspection")
private val providers = arrayOf(LocationManager.GPS_PROVIDER)

/**
 * Both permissions go into the request, and mightHaveLocationPermission passes if either one is
 * granted.
 */
private val locationPermissions = arrayOf(
    permission.ACCESS_COARSE_LOCATION,
    permission.ACCESS_FINE_LOCATION,
)

val LocationManager.enabledProviders
    get() = providers.filter(this::isProviderEnabled)

fun LocationManager.isLocationEnabledCompat(): Boolean = when {
    // Before API 28 location counts as enabled only when a provider in providers, which lists GPS
    // alone, is enabled.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> isLocationEnabled
    else -> enabledProviders.isNotEmpty()
}

fun Context.mightHaveLocationPermission(): Boolean =
    locationPermissions.any(this::isPermissionGranted)

/**
 * A null context or any exception from the check counts as not granted.
 */
private fun Context?.isPermissionGranted(permission: String): Boolean =
    runCatching {
        this != null && ContextCompat.checkSelfPermission(this, permission) == PERMISSION_GRANTED
    }.getOrDefault(false)

/**
 * Opens the system prompt for coarse and fine location. The answer comes back under the request
 * code that PermissionResultHandler reads.
 */
fun Activity.requestLocationPermission() = ActivityCompat.requestPermissions(
    this,
    locationPermissions,
    PermissionResultHandler.LOCATION_PERMISSION_REQUEST_CODE
)
