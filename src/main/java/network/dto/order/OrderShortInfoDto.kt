/*
 * Decodes a short order summary from JSON with kotlinx.serialization and maps it to the domain
 * OrderShortInfo. toOrder hands each nested block to its own converter and passes the caller's
 * currency symbol down through PriceBlockDto to PriceInfoDto. It also wraps the flat date and
 * marker strings into OrderInfo value objects.
 */
package network.dto.order

import app.delivery.Address2
import app.delivery.OrderInfo
import app.delivery.OrderShortInfo
import app.delivery.Organization2
import app.delivery.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be left out of the payload; the other properties need their key,
 * though the nullable ones accept null.
 */
@Serializable
data class OrderShortInfoDto(
    @SerialName("Id")           val id: Long = 0,
    @SerialName("Hash")         val hash: Long = 0L,
    @SerialName("RouteBlock")   val routeBlock: RouteBlockDto?,
    @SerialName("PriceBlock")   val priceBlock: PriceBlockDto,
    @SerialName("InfoDetailsOrder") val infoDetails: InfoDetailsDto?,
    @SerialName("OrganizationName") val organizationName: String = "",
    @SerialName("DateStartString")  val dateStartString: String?,
    @SerialName("DateCompleteInfo") val dateCompleteInfo: String?,
    @SerialName("LeftMarkerColor")  val leftMarkerColor: String?,
    @SerialName("RightMarkerColor") val rightMarkerColor: String?,
    @Serializable(with = OrderIconListSerializer::class)
    @SerialName("Icons")            val icons: List<OrderIconDto>
) {
    fun toOrder(currencySymbol: String): OrderShortInfo {
        // A missing route block gives an empty address list, not null.
        val addresses = routeBlock?.toAddresses().orEmpty()
        val price = priceBlock.toPriceBlock(currencySymbol)
        // Details stay null when the payload carries no InfoDetailsOrder.
        val details = infoDetails?.toInfoDetails()

        // The organization gets zero for both numeric arguments, so only its name comes from this
        // payload.
        return OrderShortInfo(id, hash, addresses, price, details,
            Organization2(0L, 0L, organizationName),
            OrderInfo.Dates(dateStartString, dateCompleteInfo),
            OrderInfo.Markers(leftMarkerColor, rightMarkerColor),
            icons.map { it.toDomainIcon() }
        )
    }

    @Serializable
    data class RouteBlockDto(
        @SerialName("Addresses") val addresses: List<GeoInformationBlockDto.AddressDto> = emptyList()
    ) {
        /**
         * mapNotNull drops addresses whose conversion returns null, so three payload entries with
         * one unconvertible give two addresses.
         */
        fun toAddresses(): List<Address2> = addresses.mapNotNull { it.toAddress() }
    }

    @Serializable
    data class PriceBlockDto(
        @SerialName("Price")     val price: Double?,
        @SerialName("PriceInfo") val priceInfo: PriceInfoDto
    ) {
        fun toPriceBlock(currencySymbol: String) = priceInfo.toPriceBlock(price, currencySymbol)
    }

    @Serializable
    data class PriceInfoDto(
        @SerialName("PriceString") val priceString: String?
    ) {
        /**
         * Only the numeric value, the display string (null becomes empty) and the currency symbol
         * are filled; the other Price arguments are null or an empty list.
         */
        fun toPriceBlock(value: Double?, currencySymbol: String) =
            Price(
                value, null, null, null, null,
                priceString.orEmpty(),
                null, emptyList<String>(),
                currencySymbol
            )
    }

    @Serializable
    data class InfoDetailsDto(
        @SerialName("Title")        val title: String = "",
        @SerialName("SelectedText") val selectedText: String = ""
    ) {
        /**
         * Keys missing from the payload become empty strings, never null.
         */
        fun toInfoDetails() = OrderShortInfo.InfoDetails(title, selectedText)
    }
}
