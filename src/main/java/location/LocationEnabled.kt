package location

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Whether location is switched on for the device, on every API level. */
fun LocationManager.isLocationEnabledCompat(): Boolean = LocationManagerCompat.isLocationEnabled(this)
