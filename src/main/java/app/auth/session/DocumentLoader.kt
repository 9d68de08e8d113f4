/*
 * Loads a login result for a code, device id and session through LoginRepository, building common
 * arguments from the request and the optional BaseId for each call. When the first response is
 * NeedToChangeHost, load selects that host through HostSelector and repeats the identical call, so
 * at most two requests are made.
 */
package app.auth.session

import app.cache.baseid.BaseId
import app.hosts.HostSelector

class DocumentLoader internal constructor(
    private val getCommonArguments: CommonArgumentsBuilder,
    private val selectHost: HostSelector,
    private val remoteRepository: LoginRepository,
) {

    // Retries once on the host the server asks to switch to.
    suspend fun load(code: String, deviceId: String?, session: String?, baseId: BaseId? = null, request: LoginRequest = LoginRequest.empty): LoginResult {
        val result = fetchDocument(request, baseId, code, deviceId, session)
        if (result is LoginResult.NeedToChangeHost) {
            return fetchDocumentOrThrow(request, baseId, code, deviceId, session, result.host)
        }
        return result
    }

    private suspend fun fetchDocument(request: LoginRequest, baseId: BaseId?, code: String, deviceId: String?, session: String?): LoginResult {
        // The three strings are passed across as code for phone, deviceId for shortCode and
        // session for loginCode.
        return remoteRepository.loginWithCode(
            commonArguments = getCommonArguments.build(
                request,
                baseId
            ),
            phone = code,
            shortCode = deviceId,
            loginCode = session,
        )
    }

    private suspend fun fetchDocumentOrThrow(request: LoginRequest, baseId: BaseId?, code: String, deviceId: String?, session: String?, host: String): LoginResult {
        selectHost.selectHost(host)
        val result = fetchDocument(request, baseId, code, deviceId, session)
        // A second redirect throws instead of looping.
        if (result is LoginResult.NeedToChangeHost) {
            throw IllegalArgumentException()
        }
        return result
    }
}
