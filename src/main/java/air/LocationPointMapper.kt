/*
 * Maps an Android Location to a StateLocationPoint with every number as a string. NaN readings
 * become null, a bearing of exactly 0 is also dropped, and a null location yields a
 * StateLocationPoint built from its default arguments.
 */
@file:JvmName("LocationPointMapper")

package air

import android.location.Location
import com.priravik.remote.dto.StateLocationPoint

fun toStateLocationPoint(
    location: Location?,
    getTimestampLocation: (Location) -> Number,
): StateLocationPoint {
    return location?.let {
        StateLocationPoint(
            latitude = it.latitude.takeIf { d -> !d.isNaN() }?.toString(),
            longitude = it.longitude.takeIf { d -> !d.isNaN() }?.toString(),
            horizontalRadius = it.accuracy.takeIf { d -> !d.isNaN() }?.toString(),
            speed = it.speed.takeIf { d -> !d.isNaN() }?.toString(),
            provider = it.provider,
            bearing = it.bearing.takeIf { d -> !d.isNaN() && (d != 0f) }
                ?.toString(),
            verticalRadius = it.altitude.takeIf { d -> !d.isNaN() }?.toString(),
            coordinateTimestamp = getTimestampLocation(it).toLong().toString()
        )
    } ?: StateLocationPoint()
}
