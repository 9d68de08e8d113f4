/*
 * Holds a named, typed group and its items; each item derives its two flags from its code.
 */
package app.groupitems

import app.delivery.OrderInfo

data class OrderGroup(
    val type: GroupType,
    val name: String,
    val items: List<Item>,
) {

    @JvmInline
    value class ItemKey(
        val value: String
    )

    data class Item(
        val key: ItemKey,
        val code: String,
        val name: String,
        val ordersCount: Int,
        val driversCount: Int,
        val markers: OrderInfo.Markers,
        val isSearchAvailable: Boolean,
    ) {
        /**
         * Exact, case-sensitive match against the two listed codes.
         */
        val isSharedIntercity: Boolean get() = code in intercityCodes
        val isTariffCode: Boolean get() = code in tariffCodes

        private companion object {
            private val intercityCodes = arrayOf("shared-intercity", "tariff-type-1172")
            /**
             * The same array, so isTariffCode always equals isSharedIntercity.
             */
            private val tariffCodes = intercityCodes
        }
    }
}
