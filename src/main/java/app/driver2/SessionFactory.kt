/*
 * Builds SessionController instances from fourteen injected providers. get() resolves every
 * provider and passes the results to createSession, which calls SessionController's constructor.
 * The static create() only wraps the providers in a new SessionFactory and builds no controller
 * itself. Nothing here holds state between calls. Whether two controllers share a dependency
 * depends only on what each provider returns when get() runs.
 */
package app.driver2

import android.content.Context
import app.auth.session.MemoryCleaner
import app.auth.session.TokenStorage
import app.callsign.CallsignSetter
import app.logincode.LoginCodeUpdater
import app.password.SessionWriter
import app.phone.PhoneUpdater
import app.push.DriverProfileRepository
import app.scheduler.CommandScheduler
import app.session2.SessionTimer
import app.settings4.SetSystemNotificationsUseCase
import app.timer2.DismissibleTimerState
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * Holding providers instead of instances delays building every dependency until get() is called.
 * It also lets each call use whatever the providers return at that moment. The arguments in get()
 * are evaluated left to right. If one provider throws, the providers after it are not resolved and
 * no controller is built.
 */
class SessionFactory(
    private val context: Provider<Context>,
    private val scope: Provider<CoroutineScope>,
    private val driverInteractor: Provider<DriverProfileRepository>,
    private val userActivity: Provider<SessionTimer>,
    private val commandInvoker: Provider<CommandScheduler>,
    private val applicationHolder: Provider<DriverController>,
    private val autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>,
    private val setCallsign: Provider<CallsignSetter>,
    private val setPassword: Provider<SessionWriter>,
    private val setPhone: Provider<PhoneUpdater>,
    private val setLoginCode: Provider<LoginCodeUpdater>,
    private val stopSession: Provider<MemoryCleaner>,
    private val setSystemProblems: Provider<SetSystemNotificationsUseCase>,
    private val tokenMaskRepository: Provider<TokenStorage>
) : Provider<SessionController> {

    /**
     * Every provider is resolved on each call, so each get() builds a new SessionController and
     * nothing is cached here.
     */
    override fun get(): SessionController = createSession(
        context.get(), scope.get(), driverInteractor.get(), userActivity.get(),
        commandInvoker.get(), applicationHolder.get(), autoAssignCanShowTimerRepository.get(),
        setCallsign.get(), setPassword.get(), setPhone.get(), setLoginCode.get(),
        stopSession.get(), setSystemProblems.get(), tokenMaskRepository.get()
    )

    /**
     * Gives two entry points: create() for callers that hold providers and createSession() for
     * callers that already hold instances.
     */
    companion object {
        // @JvmStatic lets Java code call SessionFactory.create(...) directly. createSession()
        // lacks the annotation, so Java reaches it only through the Companion instance.
        @JvmStatic
        fun create(
            context: Provider<Context>,
            scope: Provider<CoroutineScope>,
            driverInteractor: Provider<DriverProfileRepository>,
            userActivity: Provider<SessionTimer>,
            commandInvoker: Provider<CommandScheduler>,
            applicationHolder: Provider<DriverController>,
            autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>,
            setCallsign: Provider<CallsignSetter>,
            setPassword: Provider<SessionWriter>,
            setPhone: Provider<PhoneUpdater>,
            setLoginCode: Provider<LoginCodeUpdater>,
            stopSession: Provider<MemoryCleaner>,
            setSystemProblems: Provider<SetSystemNotificationsUseCase>,
            tokenMaskRepository: Provider<TokenStorage>
        ): SessionFactory =
            SessionFactory(
                context, scope, driverInteractor, userActivity, commandInvoker,
                applicationHolder, autoAssignCanShowTimerRepository, setCallsign,
                setPassword, setPhone, setLoginCode, stopSession, setSystemProblems, tokenMaskRepository
            )

        // Takes already-resolved instances, so a caller that holds them can build a
        // SessionController without any providers. Arguments are passed positionally, so their
        // order must follow SessionController's constructor. Adding a dependency means updating
        // this method, create(), the constructor and get() together.
        fun createSession(
            context: Context,
            scope: CoroutineScope,
            driverInteractor: DriverProfileRepository,
            userActivity: SessionTimer,
            commandInvoker: CommandScheduler,
            applicationHolder: DriverController,
            autoAssignCanShowTimerRepository: DismissibleTimerState,
            setCallsign: CallsignSetter,
            setPassword: SessionWriter,
            setPhone: PhoneUpdater,
            setLoginCode: LoginCodeUpdater,
            stopSession: MemoryCleaner,
            setSystemProblems: SetSystemNotificationsUseCase,
            tokenMaskRepository: TokenStorage
        ): SessionController = SessionController(
            context, scope, driverInteractor, userActivity, commandInvoker,
            applicationHolder, autoAssignCanShowTimerRepository, setCallsign,
            setPassword, setPhone, setLoginCode, stopSession, setSystemProblems, tokenMaskRepository
        )
    }
}
