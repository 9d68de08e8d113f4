/*
 * Looks up both components from the activity once, in create. Each inject first fills
 * BaseActivity's members, then sets the analytics field.
 */
package camerapermission

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.camera_permission.NoCameraPermissionActivity
import core.AppComponent

/** Builds NoCameraPermissionActivity's injector: BaseActivity's members from the app component, the analytics from its [CameraPermissionDependencies]. */
object NoCameraPermissionActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        // After this cast, destination is smart-cast to Activity, so the next lookup needs no
        // second cast.
        val dependencies = ComponentLookup.getComponent<CameraPermissionDependencies>(destination as Activity)
        val app = ComponentLookup.getComponent<AppComponent>(destination)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                BaseScreenInjector.inject(activity as NoCameraPermissionActivity, app)
                // permissionAnalytics() is asked for again on every inject.
                activity.analytics = dependencies.permissionAnalytics()
            }
        }
    }
}
