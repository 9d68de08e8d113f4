/*
 * List row holding one driver auto and its update flag, under a fixed key.
 */
package app.res

import app.commission.Commission

data class CommissionDriverAutoItem(
    val driverAuto: Commission.DriverAuto,
    val canUpdate: Boolean,
) : CommissionListItem("commission-driver-auto")
