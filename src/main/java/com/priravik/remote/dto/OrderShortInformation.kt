/*
 * Decodes an order summary from JSON with kotlinx.serialization and derives display values from
 * it. When the dedicated route and price blocks are missing, `route` and `priceDetails` are built
 * from the flat addresses and price info. `icons`, `hasAttribute` and the shortcuts for it read
 * the same icon list. The custom `equals` and `hashCode` compare the derived route and price
 * details, but they ignore coordinates, info details, payment status, the start date and the
 * mutable flags.
 */
package com.priravik.remote.dto

import app.ui.helpers.GeoDistance
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.PaymentStatusBlock
import com.priravik.remote.dto.order.PriceDetailsBlock
import com.priravik.remote.dto.order.PriceInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class OrderShortInformation(
    @SerialName("Id") @JsonNames("ID") val id: Long = 0L,
    @SerialName("GroupType") val groupType: String? = null,
    @SerialName("Latitude") val latitude: Double? = null,
    @SerialName("Longitude") val longitude: Double? = null,
    @SerialName("Addresses") val addresses: List<Address>? = null,
    @SerialName("RouteBlock") private val _route: RouteBlock? = null,
    @SerialName("PriceInfo") val priceInfo: PriceInfo? = null,
    @SerialName("PriceBlock") private val _priceDetails: PriceDetailsBlock? = null,
    @SerialName("InfoDetailsOrder") val infoDetails: InfoDetailsOrder? = null,
    @SerialName("ClientsBlock") val clientsBlock: ClientsBlock? = null,
    @SerialName("PaymentStatusBlock") val paymentStatus: PaymentStatusBlock? = null,
    @SerialName("Price") val price: Double? = null,
    @SerialName("OrganizationName") val organizationName: String? = null,
    @SerialName("DateStartString") val dateStartString: String? = null,
    @SerialName("DateCompleteInfo") val dateCompleteInfo: String? = null,
    @SerialName("OrganizationColor") val organizationColor: String? = null,
    @SerialName("LeftMarkerColor") val leftMarkerColor: String? = null,
    @SerialName("RightMarkerColor") val rightMarkerColor: String? = null,
    @SerialName("SymbolCode") val symbolCode: Int = 0,
    @SerialName("Hash") val orderHash: Long = 0L,
    @SerialName("Icons") private val _icons: List<String>? = null
) {
    /**
     * These flags are declared in the body rather than the constructor, so data-class copies reset
     * them to their defaults, and the custom `equals` ignores them.
     */
    @SerialName("isNew") var isNew: Boolean = false
    @SerialName("index") var index: Int = 0
    @SerialName("isAutoAssignmentAdvertising") var isAutoAssignmentAdvertising: Boolean = false
    @SerialName("displayCompact") var displayCompact: Boolean = false
    @SerialName("isRequested") var isRequested: Boolean = false

    /**
     * Prefers the decoded block and otherwise wraps the addresses. This is null only when both are
     * missing.
     */
    val route: RouteBlock?
        get() = _route ?: addresses?.let { RouteBlock(it) }

    val priceDetails: PriceDetailsBlock?
        get() = _priceDetails ?: priceInfo?.let { PriceDetailsBlock(priceInfo = it) }

    /**
     * A shared-intercity order always reports only its group icon and hides any decoded icons. A
     * null icon list becomes empty.
     */
    val icons: List<String>
        get() = if (isSharedIntercity()) listOf("shared-intercity") else _icons ?: emptyList()

    val hasArrow get() = hasAttribute("arrow")
    val hasAuction get() = hasAttribute("auction")

    /**
     * A missing coordinate on either side gives Double.MAX_VALUE, so such orders sort after every
     * measurable distance.
     */
    fun distanceTo(lat: Double?, lng: Double?): Double {
        if (lat == null || lng == null || this.latitude == null || this.longitude == null) {
            return Double.MAX_VALUE
        }

        return GeoDistance.haversineDistance(this.latitude, this.longitude, lat, lng).toDouble()
    }

    fun isSharedIntercity() = "shared-intercity" == groupType

    /**
     * Route and price details are compared through their getters. An order built from addresses
     * can therefore equal one that carries an equivalent RouteBlock. Icons, by contrast, are
     * compared in their raw decoded form.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderShortInformation) return false

        if (id != other.id) return false
        if (groupType != other.groupType) return false
        if (clientsBlock != other.clientsBlock) return false
        if (route != other.route) return false
        if (priceDetails != other.priceDetails) return false
        if (price != other.price) return false
        if (organizationName != other.organizationName) return false
        if (dateCompleteInfo != other.dateCompleteInfo) return false
        if (organizationColor != other.organizationColor) return false
        if (leftMarkerColor != other.leftMarkerColor) return false
        if (rightMarkerColor != other.rightMarkerColor) return false
        if (symbolCode != other.symbolCode) return false
        if (orderHash != other.orderHash) return false
        if (_icons != other._icons) return false

        return true
    }

    /**
     * Uses exactly the fields that `equals` checks, so equal orders hash alike. Nulls count as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (groupType?.hashCode() ?: 0)
        result = 31 * result + (clientsBlock?.hashCode() ?: 0)
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (priceDetails?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (organizationName?.hashCode() ?: 0)
        result = 31 * result + (dateCompleteInfo?.hashCode() ?: 0)
        result = 31 * result + (organizationColor?.hashCode() ?: 0)
        result = 31 * result + (leftMarkerColor?.hashCode() ?: 0)
        result = 31 * result + (rightMarkerColor?.hashCode() ?: 0)
        result = 31 * result + symbolCode
        result = 31 * result + orderHash.hashCode()
        result = 31 * result + (_icons?.hashCode() ?: 0)

        return result
    }

    /**
     * Matching ignores case. For example, "Auction" matches the icon "auction". Only the first
     * match is checked, and it must not be blank.
     */
    fun hasAttribute(attributeName: String) =
        icons.firstOrNull { it.equals(attributeName, true) }?.isNotBlank() == true

    /**
     * Commas are removed and the text is split on spaces, so "Main St, 5" becomes Main, St and 5.
     * All of these must occur in one address. An empty search gives no terms, so any non-empty
     * route matches.
     */
    fun matchAddresses(search: String): Boolean {
        val route = route?.addresses ?: return false
        val addressToSearch = search.replace(",", "").split(" ").filter { it.isNotBlank() }

        return route.any { address ->
            addressToSearch.all { address.contains(it) }
        }
    }
}
