/*
 * Creates argument-free navigation directions for the logging action, building a new object on
 * each create call.
 */
package com.quararo.calsavo.activatebase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

abstract class LoggingConfigProvider {

    companion object {
        fun create(): NavDirections {
            return ActionOnlyNavDirections(NavActionIds.loggingAction)
        }
    }
}
