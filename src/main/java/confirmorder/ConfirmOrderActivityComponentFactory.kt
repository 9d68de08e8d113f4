/*
 * create looks up ConfirmOrderDependencies once, from the destination activity. The injector it
 * returns sets BaseActivity's members first and then the screen's own two members, all from that
 * same component.
 */
package confirmorder

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.confirm_order.ConfirmOrderActivity

/** The screen registry's factory for [ConfirmOrderActivity]: BaseActivity's members and its own from [ConfirmOrderDependencies]. */
object ConfirmOrderActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // The destination must be an Activity and the injected activity a ConfirmOrderActivity;
        // otherwise the casts throw ClassCastException.
        val dependencies = ComponentLookup.getComponent<ConfirmOrderDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                val confirm = activity as ConfirmOrderActivity
                BaseScreenInjector.inject(confirm, dependencies)
                confirm.notificationManager = dependencies.pushNotificationBuilder()
                confirm.appEvent = dependencies.pushEvents()
            }
        }
    }
}
