/*
 * Supplies this screen's navigation directions: one factory method wraps a fixed action id from
 * ActionIds in a NavDirections object.
 */
package com.priravik.screen.login.login_by_callsign

import actions.ActionIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class EnterCallsignDirections {

  companion object {
    // Navigation action that carries no arguments.
    fun actionEnterCallsign(): NavDirections = ActionOnlyNavDirections(ActionIds.actionEnterCallsign)
  }
}
