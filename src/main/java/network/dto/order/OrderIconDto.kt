/*
 * Decodes an order icon name from JSON into one of three enum constants and converts it to the
 * domain RideKind.
 */
package network.dto.order

import app.delivery.OrderInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class OrderIconDto {
    @SerialName("Star")
    STAR,
    @SerialName("Arrow")
    ARROW,
    @SerialName("Auction")
    AUCTION;

    public fun toDomainIcon(): OrderInfo.RideKind {
        return when (this) {
            STAR -> OrderInfo.RideKind.Star
            ARROW -> OrderInfo.RideKind.Arrow
            // AUCTION maps to RideKind.Auction2 rather than a same-named case.
            AUCTION -> OrderInfo.RideKind.Auction2
        }
    }
}
