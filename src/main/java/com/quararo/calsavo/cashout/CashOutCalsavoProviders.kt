/*
 * Builds argument-free navigation directions for the cashOutCalsavoToken action id, returning a
 * new ActionOnlyNavDirections on each call.
 */
package com.quararo.calsavo.cashout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

abstract class CashOutCalsavoProviders {

    companion object {
        fun create(): NavDirections {
            return ActionOnlyNavDirections(
                NavActionIds.cashOutCalsavoToken
            )
        }
    }
}
