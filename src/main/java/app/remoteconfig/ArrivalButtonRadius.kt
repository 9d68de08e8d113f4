/*
 * Reads the arrival button radius parameter as an Int, yielding null when it is missing or
 * non-integer, e.g. "12.5".
 */
package app.remoteconfig

import app.memory.SystemParameterSource

class ArrivalButtonRadius (
    private val getSystemParameter: SystemParameterSource
) {
    fun getArrivalButtonRadius(): Int? {
        return getSystemParameter
            .get("radius_to_display_arrival_button")
            ?.value
            ?.toIntOrNull()
    }
}
