/*
 * One login choice with a name, optional description, base id and code.
 */
package app.auth.session

import app.cache.baseid.BaseId

data class LoginVariant(
    val name: String,
    val description: String?,
    val baseId: BaseId,
    val loginCode: String,
)
