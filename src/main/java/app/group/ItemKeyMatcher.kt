package app.group

import app.groups.ListJoins
import app.groupitems.OrderGroup

class ItemKeyMatcher {
    fun mapItemKeys(
        items: List<OrderGroup.Item>,
        itemKeys: List<OrderGroup.ItemKey>
    ): List<OrderGroup.Item> {
        return ListJoins.selectByKeys(items, itemKeys, KeySelector)
    }

    /**
     * Single key extractor shared by every call; it joins items on their key.
     */
    private object KeySelector : (OrderGroup.Item) -> OrderGroup.ItemKey {
        override fun invoke(item: OrderGroup.Item): OrderGroup.ItemKey {
            return item.key
        }
    }
}
