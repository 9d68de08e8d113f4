/*
 * Reports whether Google Play services can be used: any status other than SUCCESS, such as missing
 * or out of date, gives false.
 */
package app.location2

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

fun Context.isAvailable(): Boolean {
    val playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
    return playServices == ConnectionResult.SUCCESS
}
