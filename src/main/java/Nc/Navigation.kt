package Nc

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Navigates with [action] only when the current destination registers its action. */
fun Fragment.navigateIfDestinationExists(action: NavDirections) {
    val navController = findNavController()
    if (navController.currentDestination?.getAction(action.actionId) != null) navController.navigate(action)
}
