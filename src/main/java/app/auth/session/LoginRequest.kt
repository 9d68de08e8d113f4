package app.auth.session

import app.cache.baseid.BaseId

/**
 * Why a login is made. The request goes into the login's common arguments: a city change is sent
 * as its reason, and a request that carries a base logs in to that base.
 */
sealed interface LoginRequest {

    /** A city change: the login goes to the new city's base. */
    sealed interface WithBaseId : LoginRequest {
        val baseId: BaseId
    }

    /** A plain login with the stored base. */
    data object Default : LoginRequest

    /** A login again with the stored credentials, after the server refused the token. */
    data object ByToken : LoginRequest

    data class AutoChangeCity(override val baseId: BaseId) : WithBaseId

    data class ManualChangeCity(override val baseId: BaseId) : WithBaseId

    /** A login to a base that the driver picked (one of the login variants). */
    data class WithExplicitBaseId(val baseId: BaseId) : LoginRequest

    companion object {
        val empty: LoginRequest = Default
    }
}
