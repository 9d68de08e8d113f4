/*
 * Builds an argument-free navigation action for the photoFeature action id whenever callers
 * request the photo feature.
 */
package com.quararo.calsavo.activatepremium

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

abstract class PhotoFeatureHolder {

    companion object {

        fun createFeature(): NavDirections {
            return ActionOnlyNavDirections(NavActionIds.photoFeature)
        }
    }
}
