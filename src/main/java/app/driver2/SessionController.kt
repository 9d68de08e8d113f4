/*
 * Runs the app's exits: closing the session, blocking it, restarting or closing the app.
 * exitWithActivity weakly records the activity, sets global flags and cancels notifications. It
 * then launches a coroutine that does reason-specific work within a three-second limit. For
 * CloseSession it then wipes the stored credentials. onExitReason finally finishes the activity
 * and asks DriverController to stop in the way the reason calls for. isClosingSession marks a
 * CloseSession from its start until its credentials are cleared.
 */
package app.driver2

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.PriravikApplication
import app.auth.session.MemoryCleaner
import app.auth.session.TokenStorage
import app.callsign.CallsignSetter
import app.logincode.LoginCodeUpdater
import app.model.SystemProblem
import app.password.SessionWriter
import app.phone.PhoneUpdater
import app.push.DriverProfileRepository
import app.scheduler.CommandScheduler
import app.session2.SessionTimer
import app.settings4.SetSystemNotificationsUseCase
import app.timer2.DismissibleTimerState
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.driver.ui.activities.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class SessionController(
    context: Context,
    private val scope: CoroutineScope,
    private val driverInteractor: DriverProfileRepository,
    private val userActivity: SessionTimer,
    private val commandInvoker: CommandScheduler,
    private val applicationHolder: DriverController,
    private val autoAssignCanShowTimerRepository: DismissibleTimerState,
    private val setCallsign: CallsignSetter,
    private val setPassword: SessionWriter,
    private val setPhone: PhoneUpdater,
    private val setLoginCode: LoginCodeUpdater,
    private val stopSession: MemoryCleaner,
    private val setSystemProblems: SetSystemNotificationsUseCase,
    private val tokenMaskRepository: TokenStorage
) {
    /**
     * Each variant selects both the work done under the timeout and the stop action in
     * onExitReason.
     */
    sealed interface ExitReason {
        data class CloseSession(
            val launchStartScreen: Boolean = true,
            val needSendLogout: Boolean = true
        ) : ExitReason

        data class BlockSession(val problems: List<SystemProblem>) : ExitReason

        data object RestartApp : ExitReason

        data object CloseApp : ExitReason
    }

    /**
     * Only the application context is kept; the activity is held through a weak reference, so this
     * controller does not keep it alive.
     */
    private val context: Context = context.applicationContext
    private var activityRef: WeakReference<BaseActivity?>? = null

    private fun clearActivity() {
        activityRef?.clear()
        activityRef = null
    }

    private suspend fun cleanup() {
        // The stored token goes with the credentials, so a new start doesn't take the ended
        // session for a live one.
        tokenMaskRepository.saveToken(null)
        setCallsign.setCallsign(null)
        setPassword.write(null)
        setPhone.savePhone(null)
        setLoginCode.save(null)
        // The memory session last: a request since signOut cleared it may have read the stored
        // token back into it.
        stopSession.clear()
    }

    /**
     * A CloseSession with launchStartScreen false ends here after finishing the activity, with no
     * stop call.
     */
    private fun onExitReason(exitReason: ExitReason) {
        activityRef?.get()?.finish()
        clearActivity()

        when (exitReason) {
            is ExitReason.CloseSession -> {
                if (exitReason.launchStartScreen) {
                    autoAssignCanShowTimerRepository.restore()
                    applicationHolder.stopWithCleanup(context, true)
                }
            }

            is ExitReason.BlockSession -> {
                applicationHolder.stopWithReason(context, exitReason)
            }

            is ExitReason.RestartApp -> {
                applicationHolder.stopAndClearMaps(context)
            }

            is ExitReason.CloseApp -> {
                userActivity.setPaused(true)
                applicationHolder.shutdownAndKill(context)
            }
        }
    }

    /**
     * With no activity, no progress is shown and there is nothing to finish.
     */
    fun exit(exitReason: ExitReason) {
        exitWithActivity(null, exitReason)
    }

    fun exitWithActivity(activity: BaseActivity?, exitReason: ExitReason) {

        // If the activity is destroyed before the coroutine ends, the observer drops the current
        // reference, so onExitReason finishes nothing.
        activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                clearActivity()
            }
        })

        // A null activity still yields a WeakReference whose get() returns null.
        activityRef = WeakReference(activity)
        val closingApp = exitReason is ExitReason.CloseApp
        // Written on every exit: true only for CloseApp, false for the other reasons.
        PriravikApplication.isBackgroundRestricted = closingApp
        if (exitReason is ExitReason.CloseSession) isClosingSession = true
        if (closingApp) {
            commandInvoker.cancelAll()
        }
        NotificationHelper(context).cancelAll()

        scope.launch {
            // The exit proceeds the same way whether the work finished, failed or timed out
            runCatching {
                // 3 seconds is 3000 ms. The TimeoutCancellationException is swallowed by
                // runCatching, so a slow sync or reset delays the exit by at most that long.
                withTimeout(TimeUnit.SECONDS.toMillis(3)) {
                    activity?.setProgressVisible(true)
                    when (exitReason) {
                        is ExitReason.CloseSession -> {
                            driverInteractor.syncData(exitReason.needSendLogout)
                        }
                        is ExitReason.BlockSession -> {
                            // Blocking clears only the in-memory session; the stored token and
                            // credentials are not wiped, because cleanup runs only for
                            // CloseSession.
                            stopSession.clear()
                            setSystemProblems.setNotifications(exitReason.problems)
                        }
                        else -> {
                            // RestartApp and CloseApp both reset data here.
                            driverInteractor.resetData()
                        }
                    }
                }
            }

            // Hidden after the block whatever its outcome, since any failure was already caught.
            activity?.setProgressVisible(false)
            if (exitReason is ExitReason.CloseSession) {
                cleanup()
                // The flag is lowered only after the credentials are gone, so no new login can
                // pick up the old ones.
                isClosingSession = false
            }
            onExitReason(exitReason)
        }
    }

    fun closeApp(activity: BaseActivity?) {
        exitWithActivity(activity, ExitReason.CloseApp)
    }

    fun restartApp(activity: BaseActivity?) {
        exitWithActivity(activity, ExitReason.RestartApp)
    }

    companion object {
        /** True while a CloseSession runs, until its credentials are cleared: no new login is made meanwhile. */
        @Volatile
        @JvmStatic
        var isClosingSession = false
    }
}
