/*
 * Holds the single required orderId navigation argument. It can be read either from a Bundle or
 * from a SavedStateHandle, and both paths throw IllegalArgumentException when the key is absent.
 */
package com.quararo.shared_intercity.order.actions

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SharedIntercityOrderActionsFragmentArgs(
	val orderId: Long
) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): SharedIntercityOrderActionsFragmentArgs {
			bundle.classLoader = SharedIntercityOrderActionsFragmentArgs::class.java.classLoader
			val __orderId : Long
			// The key is checked first because getLong returns 0 for a missing key, which would
			// otherwise pass as a real order id.
			if (bundle.containsKey("orderId")) {
				__orderId = bundle.getLong("orderId")
			} else {
				throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
			}
			return SharedIntercityOrderActionsFragmentArgs(__orderId)
		}

		public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SharedIntercityOrderActionsFragmentArgs {
			val __orderId : Long?
			if (savedStateHandle.contains("orderId")) {
				__orderId = savedStateHandle["orderId"]
				// The handle stores boxed values, so a present key can still map to null, and that
				// case is rejected as well.
				if (__orderId == null) {
					throw IllegalArgumentException("Argument \"orderId\" of type long does not support null values")
				}
			} else {
				throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
			}
			return SharedIntercityOrderActionsFragmentArgs(__orderId)
		}
	}
}
