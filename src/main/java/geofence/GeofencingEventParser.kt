package geofence

import android.content.Intent
import app.orderaddress.OrderAddressTracker
import com.google.android.gms.location.GeofencingEvent

/**
 * Reads the transition that Play services' geofencing client sends and hands the location that
 * triggered it to the order's address tracker, which moves the address states on from there.
 */
class GeofencingEventParser(private val addressTracker: OrderAddressTracker) : GeofenceEventParser {

    override fun parse(intent: Intent): GeofenceEvent? {
        val event = GeofencingEvent.fromIntent(intent)?.takeUnless { it.hasError() } ?: return null
        event.triggeringLocation?.let { addressTracker.onLocationChanged(it) }
        return GeofenceEvent(event.geofenceTransition, event.triggeringGeofences.orEmpty().map { it.requestId })
    }
}
