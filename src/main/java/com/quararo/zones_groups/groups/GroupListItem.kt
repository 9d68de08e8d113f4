package com.quararo.zones_groups.groups

import app.groupitems.GroupType
import app.groupitems.OrderGroup

/**
 * One row of the groups tab: a group's header, then one row per item of the group.
 */
sealed interface GroupListItem {

    /** emptyItemsVisible: whether the group's items without orders are shown. */
    data class Header(val type: GroupType, val name: String, val emptyItemsVisible: Boolean) : GroupListItem

    data class OrderItem(val type: GroupType, val orderGroup: OrderGroup.Item) : GroupListItem
}
