/*
 * Indexed commission row; the index keeps each row's key distinct, and two flags control top and
 * bottom rounding.
 */
package app.res

import app.commission.Commission

data class CommissionItem(
    val index: Int,
    val commission: Commission,
    val roundTop: Boolean,
    val roundBottom: Boolean,
) : CommissionListItem("commission-item-$index")
