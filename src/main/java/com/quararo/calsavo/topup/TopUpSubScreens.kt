/*
 * Builds argument-free directions for the action leading to the next top-up screen.
 */
package com.quararo.calsavo.topup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class TopUpSubScreens {

    companion object {

        fun createScreenArgs(): NavDirections = ActionOnlyNavDirections(R.id.action_next_screen)
    }
}
