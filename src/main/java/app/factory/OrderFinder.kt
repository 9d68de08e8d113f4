/*
 * Finds the next order row with NewBackground, searching forward from a position and wrapping
 * around.
 */
package app.factory

import app.order.ui.ListItem
import app.order.ui.OrderShortItem

class OrderFinder {

    private fun isAssigned(item: ListItem): Boolean {
        val n = item as? OrderShortItem ?: return false
        return n.background is OrderShortItem.Background.NewBackground
    }

    // Searches after currentIndex first, then wraps around to the start up to currentIndex.
    fun indexOfNext(items: List<ListItem>, currentIndex: Int): Int {
        if (currentIndex >= items.size) return -1

        for (i in (currentIndex + 1)..items.lastIndex) {
            if (isAssigned(items[i])) {
                return i
            }
        }

        // This is the wrap-around pass. With 5 items and currentIndex 3, index 4 is tried first
        // and then 0 to 3, so currentIndex matches only when nothing else does.
        for (i in 0..currentIndex) {
            if (isAssigned(items[i])) {
                return i
            }
        }

        return -1
    }
}
