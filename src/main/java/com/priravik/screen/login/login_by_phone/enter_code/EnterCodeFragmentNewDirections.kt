/*
 * Provides the code-entry screen's single navigation action as a NavDirections object built from a
 * fixed action id in ActionIds.
 */
package com.priravik.screen.login.login_by_phone.enter_code

import actions.ActionIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class EnterCodeFragmentNewDirections {

  companion object {
    // Navigation action that carries no arguments.
    fun actionEnterCode(): NavDirections = ActionOnlyNavDirections(ActionIds.actionEnterCode)
  }
}
