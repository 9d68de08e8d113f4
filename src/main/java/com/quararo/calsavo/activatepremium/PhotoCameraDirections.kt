/*
 * Builds the navigation action from the camera screen to the preview screen, packing four strings
 * into its argument Bundle.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.navigation.NavDirections

abstract class PhotoCameraDirections {

    companion object {
        fun actionCameraToPreview(
            upgradeType: String,
            photoCode: String,
            filePath: String,
            promotion: String
        ): NavDirections =
            ActionCameraToPreview(
                upgradeType = upgradeType,
                photoCode = photoCode,
                filePath = filePath,
                promotion = promotion
            )
    }

    private data class ActionCameraToPreview(
        val upgradeType: String,
        val photoCode: String,
        val filePath: String,
        val promotion: String
    ) : NavDirections {
        /**
         * Identifies this navigation action by its resource id.
         */
        override val actionId: Int = R.id.action_camera_to_preview

        /**
         * Builds a fresh Bundle on each read, so a change to one returned Bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val bundle: Bundle                = Bundle()
                bundle.putString("upgradeType", upgradeType)
                bundle.putString("photoCode", photoCode)
                // filePath goes under the key file_path, while the other three use their property
                // names; the receiving screen has to read that key.
                bundle.putString("file_path", filePath)
                bundle.putString("promotion", promotion)
                return bundle
            }
    }
}
