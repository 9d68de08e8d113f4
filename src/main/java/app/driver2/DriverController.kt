/*
 * Coordinates the driver app's start-up and its several exit paths. initialize starts device
 * reporting and loads typefaces. Each stop method first runs the shared shutdownDriver teardown,
 * then posts a follow-up to the main thread: either an app restart through DeeplinkRouter or a
 * call to openSystemNotifications. shutdownAndKill instead stops reporting, tears down with
 * CloseApp and kills the process a second later. The ExitReason decides whether vibration and
 * voice get the close-app reset, whether the image loader shuts down and whether offline maps stay
 * enabled.
 */
package app.driver2

import android.content.Context
import android.location.Location
import app.AppState
import app.PriravikApplication as DriverApplication
import app.TypefaceHelper
import app.analytics4.DeviceInfoReporter
import app.deeplink2.DeeplinkRouter
import app.driver2.SessionController.ExitReason
import app.driver.location.SoundManager
import app.driver.location.VoiceManager
import app.netinfo.MainThreadExecutor
import app.offlinemaps.OfflineMapsDelegate
import app.scheduler.CommandScheduler
import app.system_notifications.SystemNotificationsFeature
import app.timer2.DismissibleTimerState
import app.util2.TimerHelper
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import com.priravik.driver.service.DriverService
import java.util.concurrent.TimeUnit
import coil.ImageLoader
import javax.inject.Provider

class DriverController(
    private val networkStateSource: NetworkStateMonitor,
    private val commandInvoker: CommandScheduler,
    private val offlineMapsInteractor: OfflineMapsDelegate,
    private val deviceAnalyticsManager: DeviceInfoReporter,
    private val systemNotificationsFeature: SystemNotificationsFeature,
    private val imageLoader: ImageLoader,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val voiceControllerProvider: Provider<VoiceManager>,
    private val autoAssignCanShowTimerRepository: DismissibleTimerState
) {

    /**
     * Looked up through the provider on every access, so no instance is fetched at construction,
     * only when teardown reads it.
     */
    private val soundsController: SoundManager
        get() = soundsControllerProvider.get()

    private val voiceController: VoiceManager
        get() = voiceControllerProvider.get()

    /**
     * Passed to DriverService.unbindConnection and then cleared in shutdownDriver on every exit
     * path.
     */
    val serviceConnection = DriverServiceConnection()

    fun initialize(context: Context) {
        deviceAnalyticsManager.start(context)
        startDriverService(context)
    }

    fun startDriverService(context: Context) {
        TypefaceHelper.loadTypefaces(context)
    }

    fun killProcessDelayed() {
        if (android.os.Process.supportsProcesses()) {
            // One second, 1000 ms, between posting and killing; nothing is posted when
            // supportsProcesses() returns false.
            val delay = TimeUnit.SECONDS.toMillis(1)

            MainThreadExecutor.postDelayed({ killApp() }, delay)
        }
    }

    private fun killApp() {
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Tears down with RestartApp, which leaves offline maps disabled, then posts
     * DeeplinkRouter.restartApp so the restart is queued only after the whole teardown has
     * returned.
     */
    fun stopAndClearMaps(context: Context) {
        shutdownDriver(context, ExitReason.RestartApp)

        MainThreadExecutor.post {
            cancelMapDownloads(context)
        }
    }

    private fun cancelMapDownloads(context: Context) {
        DeeplinkRouter.restartApp(context)
    }

    fun sendLocation(location: Location) =
        deviceAnalyticsManager.setLocation(location)

    /**
     * Same as stopWithCleanup with cleanup false.
     */
    fun stop(context: Context) =
        stopWithCleanup(context)

    /**
     * Ends the session with CloseSession, which keeps offline maps enabled, restores the
     * dismissible timer state, then posts restartApp with the flag true and the given cleanup
     * value.
     */
    fun stopWithCleanup(context: Context, cleanup: Boolean = false) {
        shutdownDriver(context, ExitReason.CloseSession())
        autoAssignCanShowTimerRepository.restore()

        MainThreadExecutor.post {
            cancelMapDownloadsNow(context, cleanup)
        }
    }

    private fun cancelMapDownloadsNow(context: Context, cleanup: Boolean) {
        DeeplinkRouter.restartApp(context, true, cleanup)
    }

    /**
     * Tears down with the caller's reason and then, instead of restarting, calls
     * openSystemNotifications with false and true on the main thread.
     */
    fun stopWithReason(context: Context, reason: ExitReason) {
        shutdownDriver(context, reason)

        MainThreadExecutor.post {
            showStopNotification(context)
        }
    }

    private fun showStopNotification(context: Context) {
        systemNotificationsFeature.openSystemNotifications(context, false, true)
    }

    /**
     * The only exit path that stops device reporting before teardown; the process kill follows a
     * second later unless supportsProcesses() is false.
     */
    fun shutdownAndKill(context: Context) {
        deviceAnalyticsManager.stop()
        shutdownDriver(context, ExitReason.CloseApp)
        killProcessDelayed()
    }

    // Common teardown for every exit path; the image loader is only shut down when the app closes
    private fun shutdownDriver(context: Context, reason: ExitReason) {
        DriverApplication.isDebugMode = false
        DriverApplication.isForeground = false

        // true only for CloseApp; a CloseSession or RestartApp exit passes false to both the sound
        // and the voice controller.
        soundsController.applyVibrationState(reason is ExitReason.CloseApp)
        voiceController.resetVoice(reason is ExitReason.CloseApp)
        AppState.resetState()
        DriverService.unbindConnection(context, serviceConnection)
        serviceConnection.clearConnection()
        DriverApplication.stopWebSocketService(context)
        DriverApplication.stopAllServices(context)
        TimerHelper.cancelTimer()

        if (reason is ExitReason.CloseApp) imageLoader.shutdown()

        networkStateSource.stop()
        commandInvoker.cancelAll()

        // Maps are disabled only for RestartApp; CloseSession, CloseApp and any other reason pass
        // true.
        offlineMapsInteractor.setMapsEnabled(reason !is ExitReason.RestartApp)
    }
}
