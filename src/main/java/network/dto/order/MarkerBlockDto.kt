/*
 * Deserializes a JSON object holding two optional marker colors and maps it to the domain Markers
 * value.
 */
package network.dto.order

import app.delivery.OrderInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkerBlockDto(
    @SerialName("LeftMarkerColor") private val leftMarkerColor: String?,
    @SerialName("RightMarkerColor") private val rightMarkerColor: String?
) {

    /**
     * Both colors pass through unchanged, so a null color stays null in the result.
     */
    fun toMarkerBlock(): OrderInfo.Markers = OrderInfo.Markers(
        leftColor = leftMarkerColor,
        rightColor = rightMarkerColor
    )

}
