/*
 * Result of one commission request: commissions, an optional warning, and recommendations.
 */
package app.commission

data class CommissionsInfo(
    val commissions: List<Commission>,
    val warning: Commission.Warning?,
    val recommendations: List<Commission.Recommendation>
)
