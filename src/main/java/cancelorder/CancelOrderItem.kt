package cancelorder

import app.instructions.KeyedItem
import com.priravik.remote.dto.CancelOrderType

/**
 * The key depends only on the type id, so toggling isSelected keeps the same key.
 */
data class CancelOrderItem(
    val type: CancelOrderType,
    val isSelected: Boolean
) : KeyedItem("item_" + type.id)
