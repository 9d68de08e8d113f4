/*
 * Decides whether a location is usable. The location must not be flagged by the mock filter, and
 * it must pass limits read from AppState plus a time check against server time. isAccurate is the
 * entry point. isRecent applies the two accuracy limits and then isTimely. isInsideZone copies a
 * Position into a Location and runs the same check.
 */
package app.location4

import android.location.Location
import app.AppState
import app.model.Position
import javax.inject.Inject

class LocationValidator @Inject constructor(private val mockLocationsChecker: app.location5.MockLocationFilter) : LocationFilter {

    override fun isAccurate(location: Location?): Boolean {
        // A null location is rejected. The mock check runs first, and when it fails the time
        // lookup is skipped.
        return location?.let { it: Location -> !this.mockLocationsChecker.isMockLocation(it) && isRecent(it, AppState.getServerTimeMs()) } ?: false
    }

    override fun isRecent(location: Location, serverTimeMs: Long): Boolean {
        val maxDelayMs: Int = AppState.getDelayMs()
        val maxAccuracyMeters: Int = AppState.pollCount
        // Each limit is skipped when it is zero or less, or when the location has no accuracy. The
        // comparison is strict, so with a limit of 50, an accuracy of 30 passes and 50 fails.
        return (maxDelayMs <= 0 || !location.hasAccuracy() || location.accuracy < maxDelayMs) &&
                (maxAccuracyMeters <= 0 || !location.hasAccuracy() || location.accuracy < maxAccuracyMeters) &&
                isTimely(location, serverTimeMs)
    }

    private fun isTimely(location: Location?, serverTimeMs: Long): Boolean {
        if (location == null) {
            return false
        }
        val maxDeltaMs: Long = AppState.getTimeoutMs()
        val maxDeltaSec: Long = AppState.errorCount.times(1000.toLong())
        // A timeout of zero or less turns the time check off.
        if (maxDeltaMs <= 0) {
            return true
        }
        val locationTimeMs: Long = AppState.getLocationAgeSec(location)
        // A server time of zero means there is nothing to compare against, so the location is
        // rejected.
        if (serverTimeMs != 0L) {
            val delta = serverTimeMs - locationTimeMs
            // The absolute gap must be within both limits. With server time 10 000, location time
            // 8 000 and timeout 5 000, the gap is 2 000 and passes, unless the second limit is
            // positive and below 2 000.
            return Math.abs(delta) <= maxDeltaMs && (maxDeltaSec <= 0 || Math.abs(delta) <= maxDeltaSec)
        }
        return false
    }

    override fun isInsideZone(position: Position): Boolean =
        isAccurate(
            Location("").apply {
                latitude = position.latitude
                longitude = position.longitude
                accuracy = position.accuracy
                elapsedRealtimeNanos = position.elapsedRealtimeNanos
            }
        )
}
