/*
 * Rebuilds the photo detail screen's arguments from a Bundle with three required strings and one
 * optional promotion string. fromBundle checks the keys in order and throws
 * IllegalArgumentException at the first required argument that is missing or null.
 */
package app.calsavo.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhotoDetailFragmentArgs(
    val upgradeType: String,
    val photoCode: String,
    val filePath: String,
    val promotion: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoDetailFragmentArgs {
            bundle.setClassLoader(PhotoDetailFragmentArgs::class.java.classLoader)
            val upgradeType: String?
            if (bundle.containsKey("upgradeType")) {
                // Bundle.getString returns null both for a stored null and for a stored value that
                // is not a String, so both cases fail the check below.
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
            // The bundle key is file_path even though the property is filePath, so callers must
            // store the path under file_path.
            val filePath: String?
            if (bundle.containsKey("file_path")) {
                filePath = bundle.getString("file_path")
                if (filePath == null) {
                    throw IllegalArgumentException("Argument \"file_path\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file_path\" is missing and does not have an android:defaultValue")
            }
            // promotion may be absent, and then it defaults to the empty string. A key that is
            // present with a null value still throws. For example, a bundle with only upgradeType,
            // photoCode and file_path gives promotion equal to "".
            val promotion: String?
            if (bundle.containsKey("promotion")) {
                promotion = bundle.getString("promotion")
                if (promotion == null) {
                    throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.")
                }
            } else {
                promotion = ""
            }
            return PhotoDetailFragmentArgs(upgradeType, photoCode, filePath, promotion)
        }
    }

}
