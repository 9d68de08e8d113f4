/*
 * Picks the items whose key appears in a given key list, using the selectByKeys extension with a
 * selector that reads each item's key.
 */
package app.group

import app.groups.selectByKeys
import app.groupitems.OrderGroup

class ItemKeyMatcher {
    fun mapItemKeys(
        items: List<OrderGroup.Item>,
        itemKeys: List<OrderGroup.ItemKey>
    ): List<OrderGroup.Item> {
        return items.selectByKeys(itemKeys, KeySelector)
    }

    /**
     * Holds no state, so this one shared instance serves every call.
     */
    private object KeySelector : (OrderGroup.Item) -> OrderGroup.ItemKey {
        override fun invoke(item: OrderGroup.Item): OrderGroup.ItemKey {
            return item.key
        }
    }
}
