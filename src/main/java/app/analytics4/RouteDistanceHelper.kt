/*
 * Reads route distances by finding the first valid AdditionalInfo with the wanted route flag and
 * parsing its leading number.
 */
package app.analytics4

import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.AdditionalInfo
import com.priravik.remote.dto.order.OrderFullInfo

object RouteDistanceHelper {

    @JvmStatic
    fun getRouteByOrderDistance(structInfo: OrderFullInfo): Double? {
        // Invalid entries are skipped even when flagged, and only the first valid flagged entry is
        // parsed, so an unparsable value gives null even if a later entry would parse.
        return (structInfo.geoInformationBlock?.additionalInfo
            ?.filter { it.isValid() }
            ?.firstOrNull { it.isRouteByOrder })
            ?.let { parseDistance(it) }
    }

    @JvmStatic
    fun getLocaleRouteToOrderDistance(structInfo: UpdateExResponse.LocaleInfo): Double? {
        // A value "12.5 km" yields 12.5; "12.5" alone, "abc km" or a null list yields null.
        return structInfo.additionalInfos
            ?.filter { it.isValid() }
            ?.firstOrNull { it.isRouteToOrder }
            ?.let { parseDistance(it) }
    }

    @JvmStatic
    fun getRouteToOrderDistance(structInfo: OrderFullInfo): Double? {
        return (structInfo.geoInformationBlock?.additionalInfo
            ?.filter { it.isValid() }
            ?.firstOrNull { it.isRouteToOrder })
            ?.let { parseDistance(it) }
    }

    // Reads the number in front of a value of at least two space-separated parts.
    private fun parseDistance(info: AdditionalInfo): Double? =
        info.value
            ?.split(" ")?.takeIf { it.size > 1 }
            ?.firstOrNull()
            ?.toDoubleOrNull()
}
