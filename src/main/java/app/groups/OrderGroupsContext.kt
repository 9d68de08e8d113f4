/*
 * Holds order groups plus two empty-items visibility flags, both false by default.
 */
package app.groups

import app.groupitems.OrderGroup

internal data class OrderGroupsContext(
    val orderGroups: List<OrderGroup>,
    val emptyOrdersItemsVisible: Boolean = false,
    val emptyZonesItemsVisible: Boolean = false
)
