/*
 * Logs a user in by one of two routes and maps that route's result onto LoginResult2. If both a
 * callsign and a password are stored, it authorizes with them; otherwise it falls back to the
 * stored phone and login code. On success, either route saves the session and passes its session
 * data to the processor before returning. The phone route also stores the login code it gets back,
 * and the callsign route then refreshes system parameters, clearing them if that fails.
 */
package app.auth.session

import app.callsign.CallsignGetter
import app.di11.ProviderDelegates.getValue
import app.auth.session.DocumentLoader as StartSessionByPhone
import app.auth.session.SessionAuthorizer as StartSessionByCallsign
import app.logincode.LoginCodeProvider as GetLoginCode
import app.logincode.LoginCodeUpdater as SetLoginCode
import app.memory.ClearSystemParameters
import app.memory.InvalidateSystemParameters
import app.password.SessionFetcher
import app.phone.GetPhone
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider

/**
 * Ð’Ñ…Ð¾Ð´ Ð¿Ð¾ Ð¿Ð¾Ð·Ñ‹Ð²Ð½Ð¾Ð¼Ñƒ Ð¸ Ð¿Ð°Ñ€Ð¾Ð»ÑŽ, Ð° Ð¿Ñ€Ð¸ Ð¾Ñ‚ÑÑƒÑ‚ÑÑ‚Ð²Ð¸Ð¸ Ð²Ñ…Ð¾Ð´ Ð¿Ð¾ Ñ‚ÐµÐ»ÐµÑ„Ð¾Ð½Ñƒ.
 * Ð’ ÑÐ»ÑƒÑ‡Ð°Ðµ ÑƒÑÐ¿ÐµÑˆÐ½Ð¾Ð¹ Ð°Ð²Ñ‚Ð¾Ñ€Ð¸Ð·Ð°Ñ†Ð¸Ð¸ ÑÐ¾Ñ…Ñ€Ð°Ð½ÑÐµÑ‚ ÑÐµÑÑÐ¸ÑŽ.
 */
class SessionLogin @Inject constructor(
    private val saveSession: SaveSessionUseCase,
    private val setSessionData: Processor,
    private val getCallsign: CallsignGetter,
    private val getPassword: SessionFetcher,
    startSessionByCallsignProvider: Provider<StartSessionByCallsign>,
    getPhoneProvider: Provider<GetPhone>,
    getLoginCodeProvider: Provider<GetLoginCode>,
    setLoginCodeProvider: Provider<SetLoginCode>,
    startSessionByPhoneProvider: Provider<StartSessionByPhone>,
    invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
    clearSystemParametersProvider: Provider<ClearSystemParameters>,
) {
    /**
     * These seven dependencies are read through the imported getValue delegate when they are
     * accessed, not at construction, and each branch of login touches only some of them.
     */
    private val startSessionByCallsign: StartSessionByCallsign by startSessionByCallsignProvider
    private val getPhone: GetPhone by getPhoneProvider
    private val getLoginCode: GetLoginCode by getLoginCodeProvider
    private val setLoginCode: SetLoginCode by setLoginCodeProvider
    private val startSessionByPhone: StartSessionByPhone by startSessionByPhoneProvider
    private val invalidateSystemParameters: InvalidateSystemParameters by invalidateSystemParametersProvider
    private val clearSystemParameters: ClearSystemParameters by clearSystemParametersProvider

    /**
     * ÐžÐ±ÑŠÐµÐ´Ð¸Ð½ÑÐµÐ¼ Ð´Ð²Ðµ Ð²Ð¾Ð·Ð¼Ð¾Ð¶Ð½Ñ‹Ðµ Ð²ÐµÑ‚ÐºÐ¸ Ð°Ð²Ñ‚Ð¾Ñ€Ð¸Ð·Ð°Ñ†Ð¸Ð¸ (Ð¿Ð¾Ð·Ñ‹Ð²Ð½Ð¾Ð¹/Ð¿Ð°Ñ€Ð¾Ð»ÑŒ Ð¸ Ð»Ð¾Ð³Ð¸Ð½ ÐºÐ¾Ð´/Ñ‚ÐµÐ»ÐµÑ„Ð¾Ð½) Ð² Ð¾Ð´Ð½Ð¾ Ð´ÐµÐ¹ÑÑ‚Ð²Ð¸Ðµ.
     */
    suspend fun login(loginRequest: LoginRequest): LoginResult2 {
        val callsign = getCallsign.getCallsign()
        val password = getPassword.fetch()
        // A blank callsign, or a null or blank password, selects the phone route; for example,
        // callsign "A1" with password "" still goes by phone.
        if (callsign.isBlank() || password.isNullOrBlank()) {
            val phone = getPhone.getPhone()
            val loginCode = getLoginCode.load()

            // Without both a phone and a login code, no request is made and the result is an error
            // with a null message.
            if (phone.isBlank() || loginCode.isBlank()) {
                return LoginResult2.Error(null)
            }

            // The phone is passed as code and the stored login code as session; deviceId is always
            // null on this route.
            val startSessionResult = startSessionByPhone.load(
                code = phone,
                deviceId = null,
                session = loginCode,
                request = loginRequest
            )

            // Any LoginResult other than the three handled subtypes becomes an error with a null
            // message.
            when (startSessionResult) {
                is LoginResult.Success -> {
                    // The session is saved and its data processed before the returned login code
                    // is stored; if either earlier call throws, the login code is not saved and
                    // the exception leaves login.
                    saveSession.execute(startSessionResult.session)
                    setSessionData.process(startSessionResult.sessionData)
                    setLoginCode.save(startSessionResult.loginCode)
                    return LoginResult2.Success(startSessionResult.session)
                }

                is LoginResult.HasSystemProblems -> {
                    return LoginResult2.HasSystemProblems(
                        message = startSessionResult.message,
                        problems = startSessionResult.problems,
                    )
                }

                is LoginResult.MessageError -> {
                    return LoginResult2.Error(startSessionResult.message)
                }

                else -> return LoginResult2.Error(null)
            }
        } else {
            // ðŸ”¹ Ð’Ñ…Ð¾Ð´Ð¸Ð¼ Ð¿Ð¾ Ð¿Ð¾Ð·Ñ‹Ð²Ð½Ð¾Ð¼Ñƒ Ð¸ Ð¿Ð°Ñ€Ð¾Ð»ÑŽ, ÐµÑÐ»Ð¸ Ð¾Ð½Ð¸ Ð¿Ð¾Ð·Ð²Ð¾Ð»ÑÔ¿Ñ‚
            val startSessionResult = startSessionByCallsign.authorize(callsign, password, loginRequest)

            // Same mapping as the phone route, but over SessionResult; unhandled subtypes also
            // give an error with a null message.
            when (startSessionResult) {
                is SessionResult.Success -> {
                    saveSession.execute(startSessionResult.session)
                    setSessionData.process(startSessionResult.sessionData)

                    // A refresh failure does not fail the login: the session is already saved, so
                    // a non-cancellation error only triggers clearing, and Success is still
                    // returned.
                    runCatching { invalidateSystemParameters.refresh() }
                        .onFailure { throwable ->
                            if (throwable is CancellationException) {
                                // Kotlin coroutine cancellation throws this same
                                // CancellationException type, so rethrowing keeps cancellation
                                // propagating; login then exits by exception even though the
                                // session was already saved.
                                throw throwable
                            }

                            // If clearing itself throws, that exception leaves login in place of
                            // the Success result.
                            clearSystemParameters.clear()
                        }

                    return LoginResult2.Success(startSessionResult.session)
                }

                is SessionResult.HasSystemProblems -> {
                    return LoginResult2.HasSystemProblems(
                        message = startSessionResult.message,
                        problems = startSessionResult.problems,
                    )
                }

                is SessionResult.MessageError -> {
                    return LoginResult2.Error(startSessionResult.message)
                }

                else -> return LoginResult2.Error(null)
            }
        }
    }
}
