/*
 * Rebuilds the photo preview screen's arguments from a Bundle. upgradeType, photoCode and
 * file_path are required non-null strings, and promotion is optional. fromBundle stops at the
 * first failing key with IllegalArgumentException, so later keys are not read.
 */
package app.calsavo.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhotoPreviewFragmentArgs(
    val upgradeType: String,
    val photoCode: String,
    val filePath: String,
    val promotion: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoPreviewFragmentArgs {
            bundle.setClassLoader(PhotoPreviewFragmentArgs::class.java.classLoader)
            val upgradeType: String?
            if (bundle.containsKey("upgradeType")) {
                // getString gives null for a stored null and also for a non-String value under
                // this key, and both are rejected below.
                upgradeType = bundle.getString("upgradeType")
                if (upgradeType == null) {
                    throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
            }
            val photoCode: String?
            if (bundle.containsKey("photoCode")) {
                photoCode = bundle.getString("photoCode")
                if (photoCode == null) {
                    throw IllegalArgumentException("Argument \"photoCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"photoCode\" is missing and does not have an android:defaultValue")
            }
            // The path is read from the key file_path, not filePath, so it must be stored under
            // that exact name.
            val filePath: String?
            if (bundle.containsKey("file_path")) {
                filePath = bundle.getString("file_path")
                if (filePath == null) {
                    throw IllegalArgumentException("Argument \"file_path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file_path\" is missing and does not have an android:defaultValue")
            }
            // An absent promotion becomes "", but a present key holding null throws. For example,
            // a bundle with upgradeType, photoCode and file_path alone builds args whose promotion
            // is "".
            val promotion: String?
            if (bundle.containsKey("promotion")) {
                promotion = bundle.getString("promotion")
                if (promotion == null) {
                    throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.")
                }
            } else {
                promotion = ""
            }
            return PhotoPreviewFragmentArgs(upgradeType, photoCode, filePath, promotion)
        }
    }
}
