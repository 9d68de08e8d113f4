/*
 * Carries the data sent to complete an order: the changed price, selected change type, location,
 * changed options and an optional confirmation code, each under its own serial name. The companion
 * factory builds instances without a review.
 */
package com.priravik.remote.dto.order.complete

import com.priravik.remote.dto.GeoLocationPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteOrderBody(
    @SerialName("ChangedPrice")
    val price: Double,
    @SerialName("SelectedChangeType")
    val changeType: String,
    @SerialName("Review")
    val review: String? = null,
    @SerialName("GeoLocationPoint")
    val location: GeoLocationPoint,
    @SerialName("ChangedOptions")
    val changedOptions: List<CompleteOrderOption>,
    @SerialName("ConfirmationCode")
    val confirmCode: String? = null
) {

    companion object {

        fun create(
            price: Double,
            changeType: String,
            location: GeoLocationPoint,
            options: List<CompleteOrderOption>,
            confirmCode: String?
        ): CompleteOrderBody {

            // Review is left out, so every body built through create keeps its null default.
            return CompleteOrderBody(
                price = price,
                changeType = changeType,
                location = location,
                changedOptions = options,
                confirmCode = confirmCode
            )
        }
    }
}
