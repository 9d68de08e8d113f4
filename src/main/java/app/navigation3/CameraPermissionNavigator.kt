/*
 * Backs CameraPermissionFeature by checking the CAMERA runtime permission and by building or
 * starting the no-camera-permission screen, either as a fragment or as an activity. Title,
 * description and request code pass through unchanged, so the host handles the outcome under the
 * request code it supplied.
 */
package app.navigation3

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.permission.PermissionUtils
import app.permission.analytics.CameraPermissionFeature
import com.quararo.camera_permission.NoCameraPermissionActivity
import com.quararo.camera_permission.NoCameraPermissionFragment

class CameraPermissionNavigator(private val context: Context) : CameraPermissionFeature {
    override fun createCameraPermissionFragment(
        title: String,
        description: String,
        requestCode: Int,
        isBackgroundPermission: Boolean
    ): Fragment {
        return NoCameraPermissionFragment.create(title, description, requestCode, isBackgroundPermission)
    }

    override fun hasCameraPermission(): Boolean {
        // The check uses the context given at construction, not one from the caller.
        return PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)
    }

    override fun openNoCameraPermission(
        activity: Activity,
        title: String,
        description: String,
        requestCode: Int,
        requestPermission: Boolean
    ) {
        NoCameraPermissionActivity.start(activity, title, description, requestCode, requestPermission)
    }
}
