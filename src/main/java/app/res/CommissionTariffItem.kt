/*
 * List row holding one tariff and its update flag, under a fixed key.
 */
package app.res

import app.commission.Commission

data class CommissionTariffItem(
    val tariff: Commission.Tariff,
    val canUpdate: Boolean,
) : CommissionListItem("commission-tariff")
