package camerapermission

import permission.flow.PermissionAnalytics

/** What the camera-permission screens ask of the app component. */
interface CameraPermissionDependencies {
    fun permissionAnalytics(): PermissionAnalytics
}
