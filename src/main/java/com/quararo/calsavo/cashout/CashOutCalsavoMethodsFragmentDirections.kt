package com.quararo.calsavo.cashout

import Q0.m_2
import android.os.Bundle
import app.navigation7.NavActionIds

/** Directions from the cash-out methods sheet: on to the token of the chosen method. */
class CashOutCalsavoMethodsFragmentDirections private constructor() {
    companion object {
        fun toConfirmCashOut(): m_2 = object : m_2 {
            override fun a(): Int = NavActionIds.cashOutCalsavoToken

            override fun b(): Bundle = Bundle()
        }
    }
}
