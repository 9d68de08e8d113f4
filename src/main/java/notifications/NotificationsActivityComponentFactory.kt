package notifications

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.notifications.NotificationsActivity
import start.StartAnalytics
import sydevel.NotificationFeatureProvider

/**
 * The screen registry's factory for [NotificationsActivity]: BaseActivity's members, the push
 * analytics and its view model (the activity's context and the push messages' interactor) from
 * [NotificationsDependencies].
 */
object NotificationsActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<NotificationsDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val notifications = activity as NotificationsActivity
                BaseScreenInjector.inject(notifications, dependencies)
                notifications.pushAnalytics = StartAnalytics(dependencies.eventTracker())
                notifications.viewModelProvider = NotificationFeatureProvider.create({ notifications }, { dependencies.interactor })
            }
        }
    }
}
