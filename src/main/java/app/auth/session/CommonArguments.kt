/*
 * Holds the values gathered for one login request, from base id and host to position, A/B tests,
 * mcc and driver id.
 */
package app.auth.session

import app.abtest.AbTest
import app.cache.baseid.BaseId
import app.model.Language
import app.model.Position

data class CommonArguments(
    val reason: LoginRequest,
    val baseId: BaseId?,
    val host: String,
    val language: Language,
    val preferences: String,
    val position: Position?,
    val abTests: List<@JvmSuppressWildcards AbTest>,
    val mcc: Int?,
    val driverId: Int?,
)
