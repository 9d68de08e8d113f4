/*
 * Defines a closed set of order screen tabs, each pairing a title string resource with a factory
 * for its fragment. createFragment builds a new fragment on every call and puts the order id into
 * its arguments under the "order_id" key, which the receiving fragment reads.
 */
package com.quararo.shared_intercity.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.intercity.ui.IntercityOrderFragment
import app.intercity.ui.ViewModelHostFragment
import app.resources3.StringIds

sealed class OrderTab(
	val titleRes: Int
) {

	abstract fun createFragment(orderId: Long): Fragment

	object RouteTab : OrderTab(StringIds.orderTabTitle) {

		override fun createFragment(orderId: Long): Fragment {
			return IntercityOrderFragment().apply {
				arguments = Bundle().apply {
					putLong("order_id", orderId)
				}
			}
		}
	}

	object DetailsTab : OrderTab(StringIds.orderTabTitle) {

		override fun createFragment(orderId: Long): Fragment {
			return ViewModelHostFragment().apply {
				arguments = Bundle().apply {
					putLong("order_id", orderId)
				}
			}
		}
	}
}
