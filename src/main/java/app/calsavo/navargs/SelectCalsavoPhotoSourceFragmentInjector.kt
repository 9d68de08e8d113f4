/*
 * Sets the camera permission feature on a SelectCalsavoPhotoSourceFragment that already exists.
 * The helper overwrites that field only and neither creates nor returns anything.
 */
package app.calsavo.navargs

import app.permission.analytics.CameraPermissionFeature
import com.quararo.calsavo.activatepremium.SelectCalsavoPhotoSourceFragment

abstract class SelectCalsavoPhotoSourceFragmentInjector {

    companion object {
        @JvmStatic
        fun inject(
            instance: SelectCalsavoPhotoSourceFragment,
            cameraPermissionFeature: CameraPermissionFeature
        ) {
            instance.cameraPermissionFeature = cameraPermissionFeature
        }
    }
}
