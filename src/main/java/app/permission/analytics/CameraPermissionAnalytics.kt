/*
 * Holds a static injector that sets a NoCameraPermissionFragment's permissionAnalytics field to
 * the given PermissionAnalytics.
 */
package app.permission.analytics

import com.quararo.camera_permission.NoCameraPermissionFragment
import permission.flow.PermissionAnalytics

abstract class CameraPermissionAnalytics {
    
    companion object {
        @JvmStatic
        fun provideNoCameraPermissionFragment(instance: NoCameraPermissionFragment, permissionAnalytics: PermissionAnalytics) {
            instance.permissionAnalytics = permissionAnalytics
        }
    }
}
