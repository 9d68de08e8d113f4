/*
 * When create runs, reads CameraPermissionDependencies from the fragment's context. The injector
 * sets the fragment's permissionAnalytics from it each time inject is called.
 */
package camerapermission

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.camera_permission.NoCameraPermissionFragment

/** Builds NoCameraPermissionFragment's injector from the app component's [CameraPermissionDependencies]. */
object NoCameraPermissionFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // requireContext throws unless the fragment is attached, so create must run after attach.
        val dependencies =
            ComponentLookup.getComponent<CameraPermissionDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            // A fragment of another type makes this cast throw.
            override fun inject(fragment: Fragment) {
                (fragment as NoCameraPermissionFragment).permissionAnalytics = dependencies.permissionAnalytics()
            }
        }
    }
}
