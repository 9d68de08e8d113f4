/*
 * Turns raw login API responses into SessionResult or LoginResult values that callers branch on.
 * Each method sends one request built from CommonArguments through RequestMapper, then walks an
 * ordered when chain where the first matching condition decides the outcome. On success, any A/B
 * test config string is sent to analytics before the session is built. Because of this ordering, a
 * response carrying several signals, such as success plus a host change, yields only the earlier
 * branch's result.
 */
package app.auth.session

import analytics.EventParams
import analytics.EventTracker
import app.cache.baseid.BaseId
import app.model.AuthToken
import app.model.Link
import di.modules.AppConfigMapper
import di.modules.ProblemsMapper
import di.modules.RequestMapper
import session.dto.LoginByCallsignArgumentsDto
import session.dto.LoginByCallsignResponse
import session.dto.LoginByPhoneArgumentsDto
import session.dto.LoginWithCodeResponse

class LoginRepository(
    private val loginApi: LoginApi,
    private val commonArgumentsDtoMapper: RequestMapper,
    private val sessionDataMapper: AppConfigMapper,
    private val systemProblemsMapper: ProblemsMapper,
    private val analytics: EventTracker
) {
    /**
     * Does nothing for null or blank input, and a string that EventParams cannot parse is dropped
     * without an event or an error, so bad A/B data never fails a login.
     */
    private fun reportAbTestConfig(abTests: String?) {
        if (!abTests.isNullOrBlank()) {
            val json = runCatching { EventParams.parse(abTests) }.getOrNull()
            if (json != null) {
                analytics.logEventWithParams("abTestService", json)
            }
        }
    }

    /**
     * Callsign and password login. The host-change check comes before isSuccess, so a successful
     * response that also names a new host still returns NeedToChangeHost.
     */
    suspend fun login(commonArguments: CommonArguments, callsign: String, password: String): SessionResult {
        val loginByCallsignResponse = loginApi.loginByCallsign(
            LoginByCallsignArgumentsDto(
                commonArgumentsDtoMapper.toRequest(commonArguments),
                callsign, password
            )
        )
        return when {
            loginByCallsignResponse.needToChangeHost != null -> {
                val needToChangeHost = loginByCallsignResponse.needToChangeHost
                SessionResult.NeedToChangeHost(needToChangeHost.host)
            }
            // The A/B config is reported even if sessionData turns out to be missing below.
            loginByCallsignResponse.isSuccess -> {
                reportAbTestConfig(loginByCallsignResponse.abTests)

                val sessionData = loginByCallsignResponse.sessionData
                // A success flag without sessionData becomes MessageError(null), so the caller
                // gets no server message to show.
                if (sessionData != null) {
                    SessionResult.Success(
                        Session(AuthToken(sessionData.token)),
                        sessionDataMapper.map(sessionData),
                        loginByCallsignResponse.problems?.let(systemProblemsMapper::mapProblems).orEmpty()
                    )
                } else SessionResult.MessageError(null)
            }
            // Reached only when the response is not successful. problems is read again after this
            // check, and the !! depends on it still being non-empty then.
            !loginByCallsignResponse.problems.isNullOrEmpty() -> {
                SessionResult.HasSystemProblems(
                    loginByCallsignResponse.message,
                    systemProblemsMapper.mapProblems(loginByCallsignResponse.problems!!)
                )
            }
            else -> {
                // Fallback for an unsuccessful response with no problems; the message may be null.
                SessionResult.MessageError(loginByCallsignResponse.message)
            }
        }
    }

    /**
     * Phone login. shortCode and loginCode may each be null, for example on a first step before a
     * code or variant is chosen. The branch order is outside link, invalid short code, variant
     * choice, host change, success, problems, then message.
     */
    suspend fun loginWithCode(
        commonArguments: CommonArguments,
        phone: String,
        shortCode: String?,
        loginCode: String?
    ): LoginResult {
        val loginWithCodeResponse = loginApi.loginByPhone(
            LoginByPhoneArgumentsDto(
                commonArguments = commonArgumentsDtoMapper.toRequest(commonArguments),
                phone = phone,
                shortCode = shortCode,
                loginCode = loginCode
            )
        )
        return when {
            // Checked first, so a response flagged as an outside link wins over every other field,
            // including isSuccess.
            loginWithCodeResponse.problemInfo?.isOutsideLink == true -> {
                // A missing link becomes an empty string rather than an error, so the Link may be
                // empty.
                val link =
                    Link(loginWithCodeResponse.link ?: "", Link.LinkType.Outside)
                // isSuccess is passed on as forRegistration; it is not treated here as a
                // successful login.
                LoginResult.NeedToOpenLink(
                    link, loginWithCodeResponse.isSuccess
                )
            }
            loginWithCodeResponse.problemInfo?.isShortCodeInvalid == true -> {
                LoginResult.ShortCodeInvalid
            }
            // Comes before the success branch, so a successful response with even one variant
            // returns NeedToSelectVariant with no session.
            loginWithCodeResponse.variants.isNullOrEmpty().not() -> {
                // Each variant carries the loginCode that logs in to its base.
                val variants = loginWithCodeResponse.variants.orEmpty()
                    .map { loginVariant ->
                        LoginVariant(
                            name = loginVariant.name,
                            description = loginVariant.description,
                            baseId = BaseId(loginVariant.baseId),
                            loginCode = loginVariant.loginCode
                        )
                    }
                LoginResult.NeedToSelectVariant(variants)
            }
            // The !! repeats the null check on the line above, since needToChangeHost is read
            // twice.
            loginWithCodeResponse.needToChangeHost != null -> {
                val needToChangeHost = loginWithCodeResponse.needToChangeHost!!
                LoginResult.NeedToChangeHost(needToChangeHost.host)
            }
            loginWithCodeResponse.isSuccess -> {
                reportAbTestConfig(loginWithCodeResponse.abTests)

                val sessionData = loginWithCodeResponse.sessionData
                if (sessionData != null) {
                    // A null loginCode becomes an empty string, while callsign stays nullable.
                    LoginResult.Success(
                        Session(AuthToken(sessionData.token)),
                        sessionDataMapper.map(sessionData),
                        loginWithCodeResponse.callsign,
                        loginWithCodeResponse.loginCode.orEmpty(),
                        loginWithCodeResponse.problems?.let(systemProblemsMapper::mapProblems).orEmpty()
                    )
                } else LoginResult.MessageError(null)
            }
            // The !! relies on this same condition having just found problems non-empty.
            !loginWithCodeResponse.problems.isNullOrEmpty() -> {
                LoginResult.HasSystemProblems(
                    loginWithCodeResponse.message,
                    systemProblemsMapper.mapProblems(loginWithCodeResponse.problems!!)
                )
            }
            else -> {
                LoginResult.MessageError(loginWithCodeResponse.message)
            }
        }
    }
}
