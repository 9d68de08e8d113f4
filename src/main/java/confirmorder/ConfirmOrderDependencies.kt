package confirmorder

import com.priravik.driver.feature.notifications.PushNotificationBuilder
import core.AppComponent

/** What the order confirmation screen asks of the app component beyond BaseActivity's members. */
interface ConfirmOrderDependencies : AppComponent {
    fun pushNotificationBuilder(): PushNotificationBuilder
}
