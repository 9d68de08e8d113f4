/*
 * Supplies SessionLogin instances as a javax.inject Provider that holds one provider per
 * constructor dependency. get resolves four of them (session saver, session data processor,
 * callsign getter, password fetcher) immediately and passes the other seven on as providers,
 * building a new SessionLogin on every call. The Factory companion offers create to build this
 * provider and createLogin to build a SessionLogin from already-resolved values.
 */
package app.auth.session

import app.callsign.CallsignGetter
import app.auth.session.DocumentLoader as StartSessionByPhone
import app.auth.session.SessionAuthorizer as StartSessionByCallsign
import app.logincode.LoginCodeProvider as GetLoginCode
import app.logincode.LoginCodeUpdater as SetLoginCode
import app.memory.ClearSystemParameters
import app.memory.InvalidateSystemParameters
import app.password.SessionFetcher
import app.phone.GetPhone
import javax.inject.Provider

/**
 * Parameter order matches SessionLogin's constructor, and both Factory methods pass their
 * arguments by position in that same order.
 */
class SessionLoginProvider(
    private val saveSession: Provider<SaveSessionUseCase>,
    private val setSessionData: Provider<Processor>,
    private val getCallsign: Provider<CallsignGetter>,
    private val getPassword: Provider<SessionFetcher>,
    private val startSessionByCallsignProvider: Provider<StartSessionByCallsign>,
    private val getPhoneProvider: Provider<GetPhone>,
    private val getLoginCodeProvider: Provider<GetLoginCode>,
    private val setLoginCodeProvider: Provider<SetLoginCode>,
    private val startSessionByPhoneProvider: Provider<StartSessionByPhone>,
    private val invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
    private val clearSystemParametersProvider: Provider<ClearSystemParameters>,
) : Provider<SessionLogin> {

    companion object Factory {
        /**
         * Makes create callable from Java as a static method on SessionLoginProvider, in addition
         * to access through the Factory companion.
         */
        @JvmStatic
        fun create(
            saveSession: Provider<SaveSessionUseCase>,
            setSessionData: Provider<Processor>,
            getCallsign: Provider<CallsignGetter>,
            getPassword: Provider<SessionFetcher>,
            startSessionByCallsignProvider: Provider<StartSessionByCallsign>,
            getPhoneProvider: Provider<GetPhone>,
            getLoginCodeProvider: Provider<GetLoginCode>,
            setLoginCodeProvider: Provider<SetLoginCode>,
            startSessionByPhoneProvider: Provider<StartSessionByPhone>,
            invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
            clearSystemParametersProvider: Provider<ClearSystemParameters>,
        ) = SessionLoginProvider(
            saveSession, setSessionData, getCallsign, getPassword, startSessionByCallsignProvider,
            getPhoneProvider, getLoginCodeProvider, setLoginCodeProvider,
            startSessionByPhoneProvider, invalidateSystemParametersProvider, clearSystemParametersProvider
        )

        /**
         * Unlike create, this builds SessionLogin directly; its first four arguments must already
         * be instances, while the rest stay providers that SessionLogin reads on demand.
         */
        fun createLogin(
            saveSession: SaveSessionUseCase,
            setSessionData: Processor,
            getCallsign: CallsignGetter,
            getPassword: SessionFetcher,
            startSessionByCallsignProvider: Provider<StartSessionByCallsign>,
            getPhoneProvider: Provider<GetPhone>,
            getLoginCodeProvider: Provider<GetLoginCode>,
            setLoginCodeProvider: Provider<SetLoginCode>,
            startSessionByPhoneProvider: Provider<StartSessionByPhone>,
            invalidateSystemParametersProvider: Provider<InvalidateSystemParameters>,
            clearSystemParametersProvider: Provider<ClearSystemParameters>
        ) = SessionLogin(
            saveSession, setSessionData, getCallsign, getPassword,
            startSessionByCallsignProvider, getPhoneProvider, getLoginCodeProvider,
            setLoginCodeProvider, startSessionByPhoneProvider, invalidateSystemParametersProvider,
            clearSystemParametersProvider
        )
    }

    /**
     * Each call takes fresh values from the four eager providers and returns a distinct
     * SessionLogin, so calls share only what those providers themselves return.
     */
    override fun get(): SessionLogin {
        // The seven remaining providers are passed on unchanged, so their dependencies are
        // resolved inside SessionLogin rather than here.
        return Factory.createLogin(
            saveSession.get(), setSessionData.get(), getCallsign.get(), getPassword.get(),
            startSessionByCallsignProvider, getPhoneProvider, getLoginCodeProvider,
            setLoginCodeProvider, startSessionByPhoneProvider, invalidateSystemParametersProvider,
            clearSystemParametersProvider
        )
    }
}
