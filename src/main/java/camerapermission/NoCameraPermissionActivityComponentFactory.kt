package camerapermission

import android.app.Activity
import app.di11.ActivityInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import com.quararo.camera_permission.NoCameraPermissionActivity

/** Builds NoCameraPermissionActivity's injector from the app component's [CameraPermissionDependencies]. */
object NoCameraPermissionActivityComponentFactory : DestinationFactory {
    override fun create(destination: Any): Destination {
        val dependencies = ComponentLookup.getComponent<CameraPermissionDependencies>(destination as Activity)
        return object : ActivityInjector {
            override fun inject(activity: Activity) {
                (activity as NoCameraPermissionActivity).analytics = dependencies.permissionAnalytics()
            }
        }
    }
}
