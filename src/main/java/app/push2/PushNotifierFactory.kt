package app.push2

import app.driver.location.SoundManager
import app.push.PushMessageInteractor
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.DriverService
import Ti.a_2

/**
 * Holds providers. The builder and interactor are resolved on every create.
 */
class PushNotifierFactory(
        private val notificationManager: a_2<PushNotificationBuilder>,
        private val messagesInteractor: a_2<PushMessageInteractor>,
        private val soundsControllerProvider: a_2<SoundManager>) {

    /**
     * The sound provider is passed unresolved, so each PushNotifier resolves it again on each use.
     */
    fun create(driverService: DriverService): PushNotifier =
            newInstance(driverService,
                    notificationManager.get(),
                    messagesInteractor.get(),
                    soundsControllerProvider)

    companion object {
        // @JvmStatic exposes this to Java as a static method on the class.
        @JvmStatic
        fun createFactory(notificationManager: a_2<PushNotificationBuilder>,
                          messagesInteractor: a_2<PushMessageInteractor>,
                          soundsControllerProvider: a_2<SoundManager>): PushNotifierFactory =
                PushNotifierFactory(notificationManager, messagesInteractor, soundsControllerProvider)

        fun newInstance(driverService: DriverService,
                        notificationManager: PushNotificationBuilder,
                        messagesInteractor: PushMessageInteractor,
                        soundsControllerProvider: a_2<SoundManager>): PushNotifier =
                PushNotifier(driverService, notificationManager, messagesInteractor, soundsControllerProvider)
    }
}
