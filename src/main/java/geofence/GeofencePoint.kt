/*
 * Holds one geofence definition: a request id, a circular region given by latitude, longitude and
 * radius, and defaulted expiration, transitions and dwell delay.
 */
package geofence

import java.util.concurrent.TimeUnit

data class GeofencePoint(
	val requestId: String,
	val circularRegion: CircularRegion,
	val expirationDuration: Long = -1L,
	val transitions: Int = 3,
	val dwellDelayTime: DwellDelayTime = DwellDelayTime(30, TimeUnit.SECONDS)
) {

	data class CircularRegion(
		val latitude: Double,
		val longitude: Double,
		val radius: Float
	)

	data class DwellDelayTime(
		val value: Int,
		val unit: TimeUnit
	)
}
