/*
 * Builds argument-free navigation directions for two top-up actions, a default and an alternate,
 * chosen by the caller.
 */
package com.quararo.calsavo.topup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class TopUpTypeScreens {

    companion object {

        fun createDefault(): NavDirections = ActionOnlyNavDirections(R.id.action_default)

        fun createAlternate(): NavDirections = ActionOnlyNavDirections(R.id.action_alternate)
    }
}
