/*
 * Starts CameraActivity for result, passing the caller's capture settings into its intent
 * unchanged.
 */
package app.navigation3

import android.app.Activity
import app.camera2.CameraActivity
import app.camera2.PhotoPickerFeature

class PhotoPickerNavigator : PhotoPickerFeature {
    override fun startPhotoPicker(
        activity: Activity,
        photoType: String,
        minCount: Int,
        maxCount: Int,
        title: String,
        requestCode: Int,
        viewType: Boolean,
        state: Boolean,
        hint: String?
    ) {
        // The caller's requestCode travels only inside the intent as data. startActivityForResult
        // itself always uses 1, so onActivityResult receives 1 whatever requestCode was passed.
        activity.startActivityForResult(
            CameraActivity.createIntent(
                activity,
                photoType,
                minCount,
                maxCount,
                title,
                requestCode,
                viewType,
                state,
                hint
            ),
            1
        )
    }
}
