/*
 * Common base for commission list rows, passing each row's key up to KeyedItem.
 */
package app.res

import app.instructions.KeyedItem

abstract class CommissionListItem(
    key: String,
) : KeyedItem(key)
