/*
 * Builds the navigation directions that leave the premium-activation screen for three
 * destinations. Callers use the companion factory, which hides the private action classes behind
 * NavDirections. Each action pairs a fixed NavActionIds id with a Bundle of its string arguments,
 * and that Bundle is built anew on every read of arguments. The receiving destination must read
 * back the exact keys written here.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

abstract class ActivatePremiumActions {

    /**
     * Each factory method passes its parameters straight through in the same order, so swapping
     * two String arguments still compiles but sends the wrong values.
     */
    companion object ActivatePremiumActionFactory {
        fun createPersonalInfo(upgradeType: String, promotion: String): NavDirections {
            return PersonalInfoAction(upgradeType, promotion)
        }

        fun createPhotoDetail(upgradeType: String, photoCode: String, filePath: String, promotion: String): NavDirections {
            return PhotoDetailAction(upgradeType, photoCode, filePath, promotion)
        }

        fun createSelectPhotoSource(upgradeType: String, photoCode: String, promotion: String): NavDirections {
            return SelectPhotoSourceAction(upgradeType, photoCode, promotion)
        }
    }

    /**
     * As a data class, two instances with equal upgradeType and promotion are equal and hash
     * alike, even though the fields are private.
     */
    private data class PersonalInfoAction(private val upgradeType: String, private val promotion: String) : NavDirections {

        override val actionId: Int
            get() = NavActionIds.actionActivateToPersonalInfo

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("upgradeType", this.upgradeType)
                result.putString("promotion", this.promotion)
                return result
            }

        /**
         * Overrides the data class default so the text names the navigation action rather than the
         * private class.
         */
        override fun toString(): String {
            return "ActionActivateToPersonalInfo(upgradeType=$upgradeType, promotion=$promotion)"
        }
    }

    private data class PhotoDetailAction(private val upgradeType: String, private val photoCode: String, private val filePath: String, private val promotion: String) : NavDirections {

        override val actionId: Int
            get() = NavActionIds.actionActivateToPhotoDetail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("upgradeType", this.upgradeType)
                result.putString("photoCode", this.photoCode)
                // This key is snake_case while the others are camelCase, and renaming it breaks
                // the destination's lookup of the file path.
                result.putString("file_path", this.filePath)
                result.putString("promotion", this.promotion)
                return result
            }

        override fun toString(): String {
            return "ActionActivateToPhotoDetail(upgradeType=$upgradeType, photoCode=$photoCode, filePath=$filePath, promotion=$promotion)"
        }
    }

    private data class SelectPhotoSourceAction(private val upgradeType: String, private val photoCode: String, private val promotion: String) : NavDirections {

        override val actionId: Int
            get() = NavActionIds.actionActivateToSelectPhotoSource

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("upgradeType", this.upgradeType)
                result.putString("photoCode", this.photoCode)
                result.putString("promotion", this.promotion)
                return result
            }

        override fun toString(): String {
            return "ActionActivateToSelectPhotoSource(upgradeType=$upgradeType, photoCode=$photoCode, promotion=$promotion)"
        }
    }
}
