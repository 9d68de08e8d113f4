package app.ui.extensions

import Q0.m_2
import androidx.navigation.NavDirections
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Navigates to given navigation direction if destination exists.
 * Checks if action registered to be executed at destination.
 * @param action navigation directions to be executed
 */
fun Fragment.navigateIfDestinationExists(action: m_2) {
    val navController = findNavController()
    // When the current destination has no action action.a(), navigation is skipped silently
    // instead of navigate() throwing.
    val destination = navController.currentDestination?.getAction(action.a())
    if (destination != null) navController.navigate(action)
}

/** The same for directions written as NavDirections (the generated-directions form). */
fun Fragment.navigateIfDestinationExists(action: NavDirections) {
    val navController = findNavController()
    // The action must be registered at the current destination (a repeated event after the
    // navigation finds none there and is skipped).
    if (navController.currentDestination?.getAction(action.actionId) != null) navController.navigate(action)
}
