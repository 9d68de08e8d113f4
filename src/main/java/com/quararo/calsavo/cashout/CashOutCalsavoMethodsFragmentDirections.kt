package com.quararo.calsavo.cashout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

/** Directions from the cash-out methods sheet: on to the token of the chosen method. */
class CashOutCalsavoMethodsFragmentDirections private constructor() {
    companion object {
        fun toConfirmCashOut(): NavDirections = ActionOnlyNavDirections(NavActionIds.cashOutCalsavoToken)
    }
}
