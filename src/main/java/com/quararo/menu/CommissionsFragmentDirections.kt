package com.quararo.menu

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import commissions.R

/** The commissions screen's actions (commissions_graph), in the shape Safe Args generates. */
internal class CommissionsFragmentDirections private constructor() {
    companion object {
        /** Opens the car sheet. */
        fun toEnableCommissions(): NavDirections = ActionOnlyNavDirections(R.id.toEnableCommissions)

        /** Opens the tariff sheet. */
        fun toDisableCommissions(): NavDirections = ActionOnlyNavDirections(R.id.toDisableCommissions)
    }
}
