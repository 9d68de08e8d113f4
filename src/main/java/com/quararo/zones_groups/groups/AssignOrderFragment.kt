/*
 * Two-case sealed type that shares a GroupType: Confirmed adds a name and an empty-items
 * visibility flag, and Cancelled adds one OrderGroup.Item.
 */
package com.quararo.zones_groups.groups

import app.groupitems.GroupType
import app.groupitems.OrderGroup

sealed class AssignOrderFragment {

    abstract val type: GroupType

    data class Confirmed(
        override val type: GroupType,
        val name: String,
        val visibleEmptyItems: Boolean
    ) : AssignOrderFragment()

    data class Cancelled(
        override val type: GroupType,
        val item: OrderGroup.Item,
    ) : AssignOrderFragment()

    /**
     * Because it is final here, neither data class generates its own toString, so both print
     * through this when with the labels Header and Info instead of their class names.
     */
    final override fun toString(): String {
        return when (this) {
            is Confirmed -> "Header(type=$type, name=$name, visibleEmptyItems=$visibleEmptyItems)"
            is Cancelled -> "Info(type=$type, item=$item)"
        }
    }
}
