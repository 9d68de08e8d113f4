/*
 * Returns a copy of the list in which one matching order row's background is reset to
 * DefaultBackground.
 */
package app.factory

import app.order.ui.ListItem
import app.order.ui.OrderShortItem

class OrderListUpdater {

    fun replaceItem(items: List<ListItem>, item: ListItem): List<ListItem> {
        // Non-order items, and items absent from the list, return the input list itself; indexOf
        // means only the first equal row is replaced.
        val orderState = item as? OrderShortItem ?: return items
        val index = items.indexOf(orderState)
        if (index == -1) {
            return items
        }
        val mutableList = items.toMutableList()
        mutableList[index] = orderState.copy(
            background = OrderShortItem.Background.DefaultBackground
        )
        return mutableList
    }
}
