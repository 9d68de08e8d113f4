package app.camera2

import android.app.Activity

/** Starts the photo picker for a result. */
interface PhotoPickerFeature {
    fun startPhotoPicker(
        activity: Activity,
        photoType: String,
        minCount: Int,
        maxCount: Int,
        title: String,
        requestCode: Int,
        viewType: Boolean,
        state: Boolean,
        hint: String?
    )
}
