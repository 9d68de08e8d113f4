/*
 * Builds DriverController for dependency injection from a set of providers. get resolves seven of
 * them on each call and hands the sound and voice providers through unresolved, so the controller
 * looks those two up itself when it needs them. create only wraps the nine providers in a new
 * factory, and createController is the plain constructor call that get delegates to, which can
 * also be called directly with ready instances.
 */
package app.driver2

import app.analytics4.DeviceInfoReporter
import app.driver.location.SoundManager
import app.driver.location.VoiceManager
import app.offlinemaps.OfflineMapsDelegate
import app.scheduler.CommandScheduler
import app.system_notifications.SystemNotificationsFeature
import app.timer2.DismissibleTimerState
import com.priravik.driver.feature.networkstate.NetworkStateMonitor
import dagger.internal.Factory
import javax.inject.Provider
import coil.ImageLoader

/**
 * Holds providers rather than instances; nothing is resolved until get is called.
 */
class DriverControllerFactory(
    private val networkStateSource: Provider<NetworkStateMonitor>,
    private val commandInvoker: Provider<CommandScheduler>,
    private val offlineMapsInteractor: Provider<OfflineMapsDelegate>,
    private val deviceAnalyticsManager: Provider<DeviceInfoReporter>,
    private val systemNotificationsFeature: Provider<SystemNotificationsFeature>,
    private val imageLoader: Provider<ImageLoader>,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val voiceControllerProvider: Provider<VoiceManager>,
    private val autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>
) : Factory<DriverController> {

    /**
     * Each call resolves the providers again and builds a new DriverController; whether
     * dependencies are shared between controllers depends on how each provider is scoped.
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
        // Static entry point for Java callers; the argument order must match the constructor's
        // parameter order.
        @JvmStatic
        fun create(
            networkStateSource: Provider<NetworkStateMonitor>,
            commandInvoker: Provider<CommandScheduler>,
            offlineMapsInteractor: Provider<OfflineMapsDelegate>,
            deviceAnalyticsManager: Provider<DeviceInfoReporter>,
            systemNotificationsFeature: Provider<SystemNotificationsFeature>,
            imageLoader: Provider<ImageLoader>,
            soundsControllerProvider: Provider<SoundManager>,
            voiceControllerProvider: Provider<VoiceManager>,
            autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>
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

        // Arguments follow DriverController's constructor order exactly; all but the two Provider
        // parameters must already be resolved.
        fun createController(
            networkStateSource: NetworkStateMonitor,
            commandInvoker: CommandScheduler,
            offlineMapsInteractor: OfflineMapsDelegate,
            deviceAnalyticsManager: DeviceInfoReporter,
            systemNotificationsFeature: SystemNotificationsFeature,
            imageLoader: ImageLoader,
            soundsControllerProvider: Provider<SoundManager>,
            voiceControllerProvider: Provider<VoiceManager>,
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
