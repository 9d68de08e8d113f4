package com.quararo.calsavo.cashout

import androidx.navigation.NavDirections
import android.os.Bundle
import app.navigation7.NavActionIds

/** Directions from the cash-out methods sheet: on to the token of the chosen method. */
class CashOutCalsavoMethodsFragmentDirections private constructor() {
    companion object {
        fun toConfirmCashOut(): NavDirections = object : NavDirections {
            override val actionId: Int get() = NavActionIds.cashOutCalsavoToken

            override val arguments: Bundle get() = Bundle()
        }
    }
}
