package app.res

import app.instructions.KeyedItem

/**
 * Each subclass passes its own key up to KeyedItem.
 */
sealed class CommissionListItem(
    key: String,
) : KeyedItem(key)
