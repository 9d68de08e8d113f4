package app.ui.extensions

import androidx.navigation.NavDirections
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Navigates to given navigation direction if destination exists.
 * Checks if action registered to be executed at destination.
 * @param action navigation directions to be executed
 */
fun Fragment.navigateIfDestinationExists(action: NavDirections) {
    val navController = findNavController()
    // When the current destination has no action action.actionId, navigation is skipped silently
    // instead of navigate() throwing.
    val destination = navController.currentDestination?.getAction(action.actionId)
    if (destination != null) navController.navigate(action)
}
