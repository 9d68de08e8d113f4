package app.res

/**
 * The row under the commissions that shows all of them or only the first; expanded tells which
 * the list shows now. Fixed key, so the row keeps its place when it flips.
 */
data class CommissionExpandItem(
    val expanded: Boolean,
) : CommissionListItem("commission-expand-item")
