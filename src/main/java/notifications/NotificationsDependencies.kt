package notifications

import app.push.PushMessageInteractor
import core.AppComponent

/** What the notification list asks of the app component beyond BaseActivity's members. */
interface NotificationsDependencies : AppComponent {
    val interactor: PushMessageInteractor
}
