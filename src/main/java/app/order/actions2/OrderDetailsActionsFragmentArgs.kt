/*
 * Carries the orderId navigation argument for the order actions screen. It is read under the key
 * "order_id" from a Bundle or a SavedStateHandle. Either path throws IllegalArgumentException when
 * the key is absent, because the argument has no default.
 */
package app.order.actions2

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class OrderDetailsActionsFragmentArgs(
  val orderId: Long
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderDetailsActionsFragmentArgs {
            // Any values unparcelled from the bundle then resolve against this class's loader.
            bundle.classLoader = OrderDetailsActionsFragmentArgs::class.java.classLoader
            val __orderId: Long
            // getLong returns 0 for a missing key, so presence is checked first to tell a real 0
            // from an absent argument.
            if (bundle.containsKey("order_id")) {
                __orderId = bundle.getLong("order_id")
            } else {
                throw IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue")
            }
            return OrderDetailsActionsFragmentArgs(__orderId)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderDetailsActionsFragmentArgs {
            val __orderId: Long?
            if (savedStateHandle.contains("order_id")) {
                __orderId = savedStateHandle["order_id"]
                // The handle can hold null under the key, which a non-null Long orderId cannot
                // take.
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"order_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"order_id\" is missing and does not have an android:defaultValue")
            }
            return OrderDetailsActionsFragmentArgs(__orderId)
        }
    }
}
