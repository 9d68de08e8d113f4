/*
 * Supplies NotificationHelper instances to a Dagger graph. get() resolves the Context provider on
 * each call and passes it to createFeature, so every call builds a new helper.
 */
package app.notifications.views

import javax.inject.Provider
import android.content.Context
import com.priravik.driver.feature.notifications.NotificationHelper
import dagger.internal.Factory

class NotificationsFeatureFactory(
    private val contextProvider: Provider<Context>
) : Factory<NotificationHelper> {

    override fun get(): NotificationHelper {
        return createFeature(
            context = contextProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            contextProvider: Provider<Context>
        ): NotificationsFeatureFactory {
            return NotificationsFeatureFactory(
                contextProvider
            )
        }

        fun createFeature(context: Context): NotificationHelper {
            return NotificationHelper(context)
        }
    }
}
