package app.driver2

import app.analytics4.DeviceInfoReporter
import app.driver.location.SoundManager
import app.driver.location.VoiceManager
import app.offlinemaps.OfflineMapsDelegate
import app.scheduler.CommandScheduler
import app.system_notifications.SystemNotificationsFeature
import app.timer2.DismissibleTimerState
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import gh.d_2
import Ti.a_2
import coil.ImageLoader

/**
 * This holds providers, not instances. Every dependency is resolved anew each time get() builds a
 * controller.
 */
class DriverControllerFactory(
    private val networkStateSource: a_2<NetworkStateMonitor>,
    private val commandInvoker: a_2<CommandScheduler>,
    private val offlineMapsInteractor: a_2<OfflineMapsDelegate>,
    private val deviceAnalyticsManager: a_2<DeviceInfoReporter>,
    private val systemNotificationsFeature: a_2<SystemNotificationsFeature>,
    private val imageLoader: a_2<ImageLoader>,
    private val soundsControllerProvider: a_2<SoundManager>,
    private val voiceControllerProvider: a_2<VoiceManager>,
    private val autoAssignCanShowTimerRepository: a_2<DismissibleTimerState>
) : d_2<DriverController> {

    /**
     * The sound and voice providers go in unresolved, so the controller resolves them on each
     * access. The others are resolved once per get().
     */
    override fun get(): DriverController = createController(
        networkStateSource.get(),
        commandInvoker.get(),
        offlineMapsInteractor.get(),
        deviceAnalyticsManager.get(),
        systemNotificationsFeature.get(),
        imageLoader.get(),
        soundsControllerProvider,
        voiceControllerProvider,
        autoAssignCanShowTimerRepository.get()
    )

    companion object {
        // With @JvmStatic, Java callers can use DriverControllerFactory.create directly instead of
        // going through Companion.
        @JvmStatic
        fun create(
            networkStateSource: a_2<NetworkStateMonitor>,
            commandInvoker: a_2<CommandScheduler>,
            offlineMapsInteractor: a_2<OfflineMapsDelegate>,
            deviceAnalyticsManager: a_2<DeviceInfoReporter>,
            systemNotificationsFeature: a_2<SystemNotificationsFeature>,
            imageLoader: a_2<ImageLoader>,
            soundsControllerProvider: a_2<SoundManager>,
            voiceControllerProvider: a_2<VoiceManager>,
            autoAssignCanShowTimerRepository: a_2<DismissibleTimerState>
        ): DriverControllerFactory {
            return DriverControllerFactory(
                networkStateSource,
                commandInvoker,
                offlineMapsInteractor,
                deviceAnalyticsManager,
                systemNotificationsFeature,
                imageLoader,
                soundsControllerProvider,
                voiceControllerProvider,
                autoAssignCanShowTimerRepository
            )
        }

        // Every call builds a new controller; nothing is cached, so two calls never share an
        // instance.
        fun createController(
            networkStateSource: NetworkStateMonitor,
            commandInvoker: CommandScheduler,
            offlineMapsInteractor: OfflineMapsDelegate,
            deviceAnalyticsManager: DeviceInfoReporter,
            systemNotificationsFeature: SystemNotificationsFeature,
            imageLoader: ImageLoader,
            soundsControllerProvider: a_2<SoundManager>,
            voiceControllerProvider: a_2<VoiceManager>,
            autoAssignCanShowTimerRepository: DismissibleTimerState
        ): DriverController = DriverController(
            networkStateSource,
            commandInvoker,
            offlineMapsInteractor,
            deviceAnalyticsManager,
            systemNotificationsFeature,
            imageLoader,
            soundsControllerProvider,
            voiceControllerProvider,
            autoAssignCanShowTimerRepository
        )
    }
}
