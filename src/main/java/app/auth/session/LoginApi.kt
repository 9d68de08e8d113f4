/*
 * Declares two Retrofit POST endpoints for logging in, by phone or by callsign, each sending its
 * arguments object as the request body.
 */
package app.auth.session

import retrofit2.http.Body
import retrofit2.http.POST
import session.dto.LoginByCallsignArgumentsDto
import session.dto.LoginByCallsignResponse
import session.dto.LoginByPhoneArgumentsDto
import session.dto.LoginWithCodeResponse

interface LoginApi {
    @POST("api/v1/login-by-phone")
    suspend fun loginByPhone(@Body args: LoginByPhoneArgumentsDto): LoginWithCodeResponse

    @POST("api/v1/login-by-callsign")
    suspend fun loginByCallsign(@Body args: LoginByCallsignArgumentsDto): LoginByCallsignResponse
}
