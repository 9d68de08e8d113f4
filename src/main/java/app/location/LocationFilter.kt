/*
 * Keeps the most recent accepted location and replaces it only when a new fix passes
 * isBetterLocation; otherwise filter returns the kept one. The first location is always accepted
 * because nothing is kept yet.
 */
package app.location

import android.location.Location
import android.location.LocationManager
import kotlin.math.max

internal class LocationFilter : LocationInterceptor {

    private var lastLocation: Location? = null

    override fun filter(location: Location): Location {
        lastLocation?.takeIf { lastLocation ->
            !isBetterLocation(location, lastLocation)
        }?.let { lastLocation ->
            return lastLocation
        }

        lastLocation = location
        return location
    }

    private fun timeDeltaSeconds(first: Location, second: Location): Double =
        (second.elapsedRealtimeNanos - first.elapsedRealtimeNanos) * NANOS_TO_SECONDS

    /**
     * Accepts fused fixes outright and replaces a GPS fix whose accuracy is exactly zero.
     * Otherwise the old accuracy is widened by max(5, average speed) times elapsed seconds: old
     * accuracy 10, speeds 2 and 4, 4 s apart gives 10 + 5 * 4 = 30, so a new accuracy of 25 passes
     * and 35 is rejected. A fix older than the kept one gives a negative time delta and shrinks
     * the bound.
     */
    private fun isBetterLocation(location: Location, currentBestLocation: Location): Boolean {
        // This location is most likely to be accurate and most likely to be fresh.
        if ("fused".equals(
                location.provider,
                ignoreCase = true
            )
        ) {
            return true
        }

        // We consider this relatively accurate and relatively fresh location to be "perfect".
        if (LocationManager.GPS_PROVIDER.equals(
                currentBestLocation.provider,
                ignoreCase = true
            ) && currentBestLocation.accuracy == .0F
        ) {
            return true
        }

        val averageSpeed = (location.speed + currentBestLocation.speed) / 2.0F
        val distance = currentBestLocation.accuracy + max(
            DISTANCE_RADIUS.toFloat(),
            averageSpeed
        ) * timeDeltaSeconds(currentBestLocation, location)

        return location.accuracy < distance
    }

    private companion object {

        private const val DISTANCE_RADIUS = 5
        private const val NANOS_TO_SECONDS = 1.0e-9
    }
}
