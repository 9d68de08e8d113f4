/*
 * A recommendation row whose id embeds the recommendation's string form; isLast marks its
 * section's final row.
 */
package app.res

import app.commission.Commission

data class CommissionsRecommendationItem internal constructor(
    val recommendation: Commission.Recommendation,
    val isLast: Boolean,
) : CommissionListItem("commissions-recommendation-item-$recommendation")
