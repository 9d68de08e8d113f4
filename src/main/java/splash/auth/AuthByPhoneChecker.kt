/*
 * Phone auth counts as enabled only when the auth_by_phone_enabled parameter exists with value
 * exactly "1"; missing or other values give false.
 */
package splash.auth

import app.memory.ParameterRepository

class AuthByPhoneChecker(
    private val getSystemParameter: ParameterRepository
) {

    suspend fun isAuthByPhoneEnabled(): Boolean {
        val authByPhoneFlag =
            getSystemParameter.getParameter("auth_by_phone_enabled")
        return authByPhoneFlag?.value == "1"
    }

}
