/*
 * Builds a NetworkArguments for a given URL by calling each injected use case in turn and reading
 * the global authorization flag. Dependencies arrive as Providers and are reached through property
 * delegates backed by di.getValue. The token comes from the session. When the session token is
 * empty and the session is expired or a guest, the connection's tokenMask is used instead.
 */
package network

import javax.inject.Provider
import app.AppState
import app.auth.session.GetSession
import app.callsign.CallsignGetter as GetCallsign
import app.config.AppConfig
import app.connection.GetConnection
import app.hosts.MakeRequestUrl
import app.model.AuthToken
import app.network.GetTraceParent
import app.phone.GetPhone
import app.providers.settings.GetAppTheme
import app.session.GetPseudoUuidUseCase
import app.userid.GetUserId
import di.getValue

class NetworkArgumentsProvider(
    private val configurationApk: AppConfig,
    private val getUserIdProvider: Provider<GetUserId>,
    private val getAppThemeProvider: Provider<GetAppTheme>,
    private val getTraceParentProvider: Provider<GetTraceParent>,
    private val getPseudoUuidUseCaseProvider: Provider<GetPseudoUuidUseCase>,
    private val getCallsignProvider: Provider<GetCallsign>,
    private val getPhoneProvider: Provider<GetPhone>,
    private val makeRequestUrlProvider: Provider<MakeRequestUrl>,
    private val getConnectionProvider: Provider<GetConnection>,
    private val getSessionProvider: Provider<GetSession>,
) : ChatListFragmentInjector {

    /**
     * Delegated getValue runs when a property is read, not at construction, so each Provider is
     * consulted only from createArguments or fetchToken.
     */
    private val getUserId: GetUserId by getUserIdProvider
    private val getAppTheme: GetAppTheme by getAppThemeProvider
    private val getTraceParent: GetTraceParent by getTraceParentProvider
    private val getPseudoUuidUseCase: GetPseudoUuidUseCase by getPseudoUuidUseCaseProvider
    private val getCallsign: GetCallsign by getCallsignProvider
    private val getPhone: GetPhone by getPhoneProvider
    private val makeRequestUrl: MakeRequestUrl by makeRequestUrlProvider
    private val getConnection: GetConnection by getConnectionProvider
    private val getSession: GetSession by getSessionProvider

    /**
     * The calls run one after another, and each suspending call finishes before the next starts;
     * the result is a snapshot, so a new call is needed to pick up later changes.
     */
    override suspend fun createArguments(url: String): NetworkArguments {
        val appName = configurationApk.channel
        val userId = getUserId()
        val newUrl = makeRequestUrl(url)
        val token = fetchToken()
        // Read from global AppState, not from the session that fetchToken loads.
        val webSocketConnected = AppState.isAuthorized
        val theme = getAppTheme.loadTheme()
        val pseudoId = getPseudoUuidUseCase.getPseudoUuid()
        val traceParent = getTraceParent.getTraceParent()
        val callsign = getCallsign.getCallsign()
        val phone = getPhone()

        return NetworkArguments(
            appName = appName,
            userId = userId,
            newUrl = newUrl,
            token = token,
            webSocketConnected = webSocketConnected,
            theme = theme,
            pseudoId = pseudoId,
            traceParent = traceParent,
            callsign = callsign,
            phone = phone
        )
    }

    private suspend fun fetchToken(): AuthToken {
        val session = getSession()
        // Both conditions must hold: an empty token on a session that is neither expired nor a
        // guest skips this branch and is returned as is, still empty.
        if (!session.token.isNotEmpty() && session.isExpiredOrGuest()) {
            // A null connection or a null tokenMask leads to AuthToken.empty().
            val maskedToken = getConnection()?.tokenMask
            if (maskedToken != null) {
                return AuthToken(maskedToken)
            }
            return AuthToken.empty()
        }

        return session.token
    }
}
