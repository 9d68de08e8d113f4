package app.permission.analytics

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Checks the camera permission and opens the screen that explains a missing one.
 */
interface CameraPermissionFeature {

    fun createCameraPermissionFragment(
        title: String,
        description: String,
        requestCode: Int,
        isBackgroundPermission: Boolean
    ): Fragment

    fun hasCameraPermission(): Boolean

    fun openNoCameraPermission(
        activity: Activity,
        title: String,
        description: String,
        requestCode: Int,
        requestPermission: Boolean
    )
}
