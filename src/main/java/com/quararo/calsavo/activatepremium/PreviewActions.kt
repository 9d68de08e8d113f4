/*
 * Supplies the two navigation actions that leave the preview screen. toStart builds a local
 * NavDirections carrying upgrade type and promotion. toPhotoSource hands all three values,
 * including the photo code, to PhotoCameraActions.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds
import app.navigation7.PhotoCameraActions

internal abstract class PreviewActions {

    private data class ActionPreviewToStart(
        val upgradeType: String,
        val promotion: String,
    ) : NavDirections {
        override val actionId = NavActionIds.actionPreviewToStart
        override val arguments: Bundle
            get() = Bundle().apply {
                // Only two keys are put here, because no photo code is sent back to start.
                putString("upgradeType", upgradeType)
                putString("promotion", promotion)
            }
    }

    companion object PreviewActionFactory {
        fun toStart(upgradeType: String, promotion: String): NavDirections =
            ActionPreviewToStart(
                upgradeType = upgradeType,
                promotion = promotion,
            )

        /**
         * The action id and bundle of the result come from PhotoCameraActions.create, not from
         * this class.
         */
        fun toPhotoSource(
            upgradeType: String,
            photoCode: String,
            promotion: String,
        ): NavDirections = PhotoCameraActions.create(
            upgradeType = upgradeType,
            photoCode = photoCode,
            promotion = promotion,
        )
    }
}
