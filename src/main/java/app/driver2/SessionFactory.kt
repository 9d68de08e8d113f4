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
 * Holds providers rather than instances, so nothing is resolved until get() is called.
 */
class SessionFactory(
    private val context: DependencyProvider<Context>,
    private val scope: DependencyProvider<CoroutineScope>,
    private val driverInteractor: DependencyProvider<DriverProfileRepository>,
    private val userActivity: DependencyProvider<SessionTimer>,
    private val commandInvoker: DependencyProvider<CommandScheduler>,
    private val applicationHolder: DependencyProvider<DriverController>,
    private val autoAssignCanShowTimerRepository: DependencyProvider<DismissibleTimerState>,
    private val setCallsign: DependencyProvider<CallsignSetter>,
    private val setPassword: DependencyProvider<SessionWriter>,
    private val setPhone: DependencyProvider<PhoneUpdater>,
    private val setLoginCode: DependencyProvider<LoginCodeUpdater>,
    private val stopSession: DependencyProvider<MemoryCleaner>,
    private val setSystemProblems: DependencyProvider<SetSystemNotificationsUseCase>,
    private val tokenMaskRepository: DependencyProvider<TokenStorage>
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

    companion object {
        // @JvmStatic lets Java callers write SessionFactory.create(...) instead of going through
        // Companion.
        @JvmStatic
        fun create(
            context: DependencyProvider<Context>,
            scope: DependencyProvider<CoroutineScope>,
            driverInteractor: DependencyProvider<DriverProfileRepository>,
            userActivity: DependencyProvider<SessionTimer>,
            commandInvoker: DependencyProvider<CommandScheduler>,
            applicationHolder: DependencyProvider<DriverController>,
            autoAssignCanShowTimerRepository: DependencyProvider<DismissibleTimerState>,
            setCallsign: DependencyProvider<CallsignSetter>,
            setPassword: DependencyProvider<SessionWriter>,
            setPhone: DependencyProvider<PhoneUpdater>,
            setLoginCode: DependencyProvider<LoginCodeUpdater>,
            stopSession: DependencyProvider<MemoryCleaner>,
            setSystemProblems: DependencyProvider<SetSystemNotificationsUseCase>,
            tokenMaskRepository: DependencyProvider<TokenStorage>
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
