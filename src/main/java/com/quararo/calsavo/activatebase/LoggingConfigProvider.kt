package com.quararo.calsavo.activatebase

import Q0.a_2
import Q0.m_2
import app.navigation7.NavActionIds

abstract class LoggingConfigProvider {

    companion object {
        /**
         * Every call returns a new instance bound to the logging navigation action.
         */
        fun create(): m_2 {
            return a_2(NavActionIds.loggingAction)
        }
    }
}
