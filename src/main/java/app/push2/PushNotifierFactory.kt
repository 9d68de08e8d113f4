/*
 * Builds PushNotifier instances from injected providers. createFactory captures the providers
 * once. Each create call then resolves the notification builder and the message interactor at that
 * moment. The sound manager provider is passed through unresolved, so PushNotifier fetches it on
 * each use.
 */
package app.push2

import app.driver.location.SoundManager
import app.push.PushMessageInteractor
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.DriverService
import javax.inject.Provider

class PushNotifierFactory(
        private val notificationManager: Provider<PushNotificationBuilder>,
        private val messagesInteractor: Provider<PushMessageInteractor>,
        private val soundsControllerProvider: Provider<SoundManager>) {

    /**
     * Each call yields a new PushNotifier bound to the given service.
     */
    fun create(driverService: DriverService): PushNotifier =
            newInstance(driverService,
                    notificationManager.get(),
                    messagesInteractor.get(),
                    soundsControllerProvider)

    companion object {
        @JvmStatic
        fun createFactory(notificationManager: Provider<PushNotificationBuilder>,
                          messagesInteractor: Provider<PushMessageInteractor>,
                          soundsControllerProvider: Provider<SoundManager>): PushNotifierFactory =
                PushNotifierFactory(notificationManager, messagesInteractor, soundsControllerProvider)

        // Constructs a notifier directly from already resolved dependencies, without the providers
        // held by a factory instance.
        fun newInstance(driverService: DriverService,
                        notificationManager: PushNotificationBuilder,
                        messagesInteractor: PushMessageInteractor,
                        soundsControllerProvider: Provider<SoundManager>): PushNotifier =
                PushNotifier(driverService, notificationManager, messagesInteractor, soundsControllerProvider)
    }
}
