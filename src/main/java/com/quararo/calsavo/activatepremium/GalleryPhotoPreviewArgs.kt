/*
 * Carries the four string arguments of the gallery photo preview screen and rebuilds them from
 * either a Bundle or a SavedStateHandle. Both factories read the same keys in the same order and
 * apply the same rules. upgradeType, photoCode and gallery_file_path must be present and non-null,
 * or an IllegalArgumentException is thrown. promotion falls back to an empty string when its key
 * is absent. Equality and hashing cover all four fields, so two instances built from the same
 * values compare equal.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * None of the properties is nullable, which is why both factories reject null values instead of
 * passing them through.
 */
class GalleryPhotoPreviewArgs(
      
    val upgradeType: String,
  
    val photoCode: String,
  
    val galleryFilePath: String,
  
    val promotion: String
  
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as GalleryPhotoPreviewArgs

        if (this.upgradeType != other.upgradeType) return false
        if (this.photoCode != other.photoCode) return false
        if (this.galleryFilePath != other.galleryFilePath) return false
        if (this.promotion != other.promotion) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the field hashes with the 31 multiplier, so field order matters. If upgradeType
        // hashes to 1 and photoCode to 2, the first two steps give 31 * 1 + 2 = 33, while swapped
        // values give 31 * 2 + 1 = 63.
        var result = upgradeType.hashCode()
        result = 31 * result + photoCode.hashCode()
        result = 31 * result + galleryFilePath.hashCode()
        result = 31 * result + promotion.hashCode()
        return result
    }

    override fun toString(): String {
        return "GalleryPhotoPreviewFragmentArgs(upgradeType=$upgradeType, photoCode=$photoCode, galleryFilePath=$galleryFilePath, promotion=$promotion)"
    }

    companion object {
        

        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryPhotoPreviewArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = GalleryPhotoPreviewArgs::class.java.classLoader
            val __upgradeType : String?
            if (bundle.containsKey("upgradeType")) {
                __upgradeType = bundle.getString("upgradeType")
                if (__upgradeType == null) {
                    throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
            }
            val __photoCode : String?
            if (bundle.containsKey("photoCode")) {
                __photoCode = bundle.getString("photoCode")
                if (__photoCode == null) {
                    throw IllegalArgumentException("Argument \"photoCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photoCode\" is missing and does not have an android:defaultValue")
            }
            val __galleryFilePath : String?
            if (bundle.containsKey("gallery_file_path")) {
                __galleryFilePath = bundle.getString("gallery_file_path")
                if (__galleryFilePath == null) {
                    throw IllegalArgumentException("Argument \"gallery_file_path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gallery_file_path\" is missing and does not have an android:defaultValue")
            }
            val __promotion : String?
            if (bundle.containsKey("promotion")) {
                __promotion = bundle.getString("promotion")
                if (__promotion == null) {
                    throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Only promotion is optional. A missing key yields an empty string, but a key that
                // is present with a null value still throws.
                __promotion = ""
            }
            return GalleryPhotoPreviewArgs(__upgradeType, __photoCode, __galleryFilePath, __promotion)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle. contains is checked first, so an absent
         * optional key can default to an empty string while an explicit null is still rejected.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GalleryPhotoPreviewArgs {
            val __upgradeType : String?
            if (savedStateHandle.contains("upgradeType")) {
                __upgradeType = savedStateHandle.get<String?>("upgradeType")
                if (__upgradeType == null) {
                    throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
            }
            val __photoCode : String?
            if (savedStateHandle.contains("photoCode")) {
                __photoCode = savedStateHandle.get<String?>("photoCode")
                if (__photoCode == null) {
                    throw IllegalArgumentException("Argument \"photoCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photoCode\" is missing and does not have an android:defaultValue")
            }
            val __galleryFilePath : String?
            if (savedStateHandle.contains("gallery_file_path")) {
                __galleryFilePath = savedStateHandle.get<String?>("gallery_file_path")
                if (__galleryFilePath == null) {
                    throw IllegalArgumentException("Argument \"gallery_file_path\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gallery_file_path\" is missing and does not have an android:defaultValue")
            }
            val __promotion : String?
            if (savedStateHandle.contains("promotion")) {
                __promotion = savedStateHandle.get<String?>("promotion")
                if (__promotion == null) {
                    throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value")
                }
            } else {
                __promotion = ""
            }
            return GalleryPhotoPreviewArgs(__upgradeType, __photoCode, __galleryFilePath, __promotion)
        }
    }
}
