package cancelorder

import app.instructions.KeyedItem
import com.priravik.remote.dto.CancelOrderType

/**
 * The key depends only on the type id, so toggling selected keeps the same key.
 */
data class CancelOrderItem(
    val cancelOrderType: CancelOrderType,
    val selected: Boolean
) : KeyedItem("item_" + cancelOrderType.id)
