/*
 * Builds navigation directions for the two menu entries; each one wraps an action id from IdRes
 * with no arguments, for use with a NavController.
 */
package com.quararo.menu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.IdRes

abstract class MenuEntryFactory {

    companion object Factory {

        fun createPrimaryEntry(): NavDirections {
            return ActionOnlyNavDirections(IdRes.primaryAction)
        }

        fun createSecondaryEntry(): NavDirections {
            return ActionOnlyNavDirections(IdRes.secondaryAction)
        }
    }
}
