/*
 * Builds the navigation action from photo detail to photo source selection. The companion returns
 * a private NavDirections whose bundle carries upgrade type, photo code and promotion under fixed
 * string keys.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

internal abstract class PhotoSourceActions {

    /**
     * As a data class, two directions with equal arguments compare equal.
     */
    private data class ActionPhotoDetailToSelectPhotoSource(
        val upgradeType: String,
        val photoCode: String,
        val promotion: String,
    ) : NavDirections {
        override val actionId = NavActionIds.actionPhotoDetailToSelectPhotoSource
        /**
         * The getter builds a fresh Bundle on every read from the current property values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("upgradeType", upgradeType)
                putString("photoCode", photoCode)
                putString("promotion", promotion)
            }
    }

    companion object PhotoActionFactory {
        fun toSelectPhotoSource(
            upgradeType: String,
            photoCode: String,
            promotion: String,
        ): NavDirections = ActionPhotoDetailToSelectPhotoSource(
            upgradeType = upgradeType,
            photoCode = photoCode,
            promotion = promotion,
        )
    }
}
