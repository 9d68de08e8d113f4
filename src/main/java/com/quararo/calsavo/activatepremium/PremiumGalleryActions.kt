/*
 * Builds the directions that lead into the gallery preview. One path wraps the private
 * GalleryPreviewAction with its own action id and Bundle. The other hands the same upgrade type,
 * photo code and promotion to PhotoCameraActions and returns whatever that builds.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds
import app.navigation7.PhotoCameraActions

abstract class PremiumGalleryActions {

    companion object PremiumGalleryActionFactory {
        fun createGalleryPreview(upgradeType: String, photoCode: String, galleryFilePath: String, promotion: String): NavDirections {
            return GalleryPreviewAction(upgradeType, photoCode, galleryFilePath, promotion)
        }

        /**
         * Unlike createGalleryPreview, this takes no file path, and its result is not a
         * GalleryPreviewAction from this file.
         */
        fun createGalleryPreviewFromPhoto(upgradeType: String, photoCode: String, promotion: String): NavDirections {
            return PhotoCameraActions.create(upgradeType, photoCode, promotion)
        }
    }

    private data class GalleryPreviewAction(private val upgradeType: String, private val photoCode: String, private val galleryFilePath: String, private val promotion: String) : NavDirections {

        override val actionId: Int
            get() = NavActionIds.actionSelectSourceToGalleryPreview

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("upgradeType", this.upgradeType)
                result.putString("photoCode", this.photoCode)
                // Stored under gallery_file_path, a different key from the file_path used by the
                // photo-detail action.
                result.putString("gallery_file_path", this.galleryFilePath)
                result.putString("promotion", this.promotion)
                return result
            }

        override fun toString(): String {
            return "ActionSelectSourceToGalleryPreview(upgradeType=$upgradeType, photoCode=$photoCode, galleryFilePath=$galleryFilePath, promotion=$promotion)"
        }
    }
}
