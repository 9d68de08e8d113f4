package com.quararo.calsavo.activatebase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import calsavo.R

/** From the driver's details to the activated wallet, once the account is created. */
abstract class ActivateCodeBaseFragmentDirections {
    companion object {
        fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.action_driver_info_to_activated)
    }
}
