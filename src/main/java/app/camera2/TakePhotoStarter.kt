package app.camera2

import android.app.Activity
import remote.RemoteRepository

/**
 * Opens the camera screen for one photo-control item (the portrait, landscape or free screen by
 * orientation: 0 landscape, 1 portrait). The taken file comes back in the "file" extra of the
 * result under request code 1.
 */
fun RemoteRepository.startTakePhoto(
    activity: Activity,
    photoCode: String,
    width: Int,
    height: Int,
    fileName: String,
    orientation: Int,
    isUseFrontCamera: Boolean,
    canSwitchCameras: Boolean,
    fileRequirements: String?,
) {
    activity.startActivityForResult(
        CameraActivity.createIntent(
            activity, photoCode, width, height, fileName, orientation, isUseFrontCamera, canSwitchCameras, fileRequirements
        ),
        1
    )
}
