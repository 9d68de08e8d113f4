/*
 * Builds navigation directions to the photo camera destination, with the upgrade type, photo code
 * and promotion carried as string arguments. The private constructor and the private data class
 * leave create as the only way in. Promotion defaults to an empty string.
 */
package app.navigation7

import android.os.Bundle
import androidx.navigation.NavDirections

abstract class PhotoCameraActions private constructor() {
    companion object {
        fun create(
            upgradeType: String,
            photoCode: String,
            promotion: String = ""
        ): NavDirections {
            return ActionToPhotoCamera(upgradeType, photoCode, promotion)
        }
    }

    private data class ActionToPhotoCamera(
        val upgradeType: String,
        val photoCode: String,
        val promotion: String
    ) : NavDirections {

        override val actionId: Int = R.id.action_to_photo_camera

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so each caller gets its own
                // instance.
                return Bundle().apply {
                    putString("upgradeType", upgradeType)
                    putString("photoCode", photoCode)
                    putString("promotion", promotion)
                }
            }
    }
}
