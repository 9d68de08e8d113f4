/*
 * List row for one commission warning, under a fixed key.
 */
package app.res

import app.commission.Commission

data class CommissionWarningItem(
    val warning: Commission.Warning,
) : CommissionListItem("commission-warning")
