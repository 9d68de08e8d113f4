/*
 * Returns null for every intent, so no geofence event is ever parsed.
 */
package geofence

import android.content.Intent

class NullGeofenceEventParser : GeofenceEventParser {

	override fun parse(intent: Intent): GeofenceEvent? = null
}
