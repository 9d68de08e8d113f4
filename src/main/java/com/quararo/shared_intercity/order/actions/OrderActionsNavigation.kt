/*
 * Builds the navigation directions for the order cancel destination as an action that carries no
 * arguments.
 */
package com.quararo.shared_intercity.order.actions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navgraph.NavIds

abstract class OrderActionsNavigation {

	companion object {

		fun createDestination(): NavDirections {
			return ActionOnlyNavDirections(NavIds.orderCancel)
		}
	}
}
