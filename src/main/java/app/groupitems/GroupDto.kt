/*
 * Holds one serializable group whose item names and per-key details arrive as two separate lists.
 * toGroup merges them into an OrderGroup, parsing the textual counts and turning the integer
 * search flag into a Boolean.
 */
package app.groupitems

import app.delivery.OrderInfo
import app.driver2.NumberFormatter
import app.groups.joinByKeys
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupDto(
    @SerialName("GroupName") val name: String,
    @SerialName("GroupType") val type: GroupType,
    @SerialName("GroupItems") val items: List<Item>,
    @SerialName("GroupInfo") val info: List<Info>,
) {
    @Serializable
    data class Item(
        @SerialName("Key") val key: String,
        @SerialName("Value") val name: String,
    )

    /**
     * The counts are strings and are parsed in toGroup, where isSearchAvailable becomes true only
     * when it equals 1.
     */
    @Serializable
    data class Info(
        @SerialName("ID") val key: String,
        @SerialName("Code") val code: String,
        @SerialName("OrdersCount") val ordersCount: String,
        @SerialName("DriversCount") val driversCount: String,
        @SerialName("LeftMarkerColor") val leftMarketColor: String?,
        @SerialName("RightMarkerColor") val rightMarkerColor: String?,
        @SerialName("SearchFilterAvailable") val isSearchAvailable: Int,
    )

    /**
     * Each resulting item takes its name from Item and everything else from the Info with the same
     * key; joinByKeys decides what happens to unmatched or duplicate keys.
     */
    internal fun toGroup(): OrderGroup = OrderGroup(
        type = type,
        name = name,
        // Items and info entries are matched by their keys.
        items = items.joinByKeys(info, Item::key, Info::key) { item, info ->
            OrderGroup.Item(
                key = OrderGroup.ItemKey(info.key),
                code = info.code,
                name = item.name,
                ordersCount = info.ordersCount.parseCount(),
                driversCount = info.driversCount.parseCount(),
                markers = OrderInfo.Markers(
                    leftColor = info.leftMarketColor,
                    rightColor = info.rightMarkerColor,
                ),
                isSearchAvailable = info.isSearchAvailable == 1,
            )
        },
    )

    private companion object {
        // parseCount converts the digits to Latin before toInt, which throws NumberFormatException
        // when the converted text is not a plain integer.
        private val numberFormatter = NumberFormatter()

        // Blank counts are treated as zero.
        fun String.parseCount(): Int =
            if (isNotBlank()) numberFormatter.toLatinDigits(this).toInt() else 0
    }
}
