/*
 * Typed arguments for the order screen: a required Long order id, read either from a navigation
 * Bundle or from a SavedStateHandle. Both readers throw IllegalArgumentException rather than fall
 * back to a default when the id is absent. Equality and hashing use only the id.
 */
package com.quararo.shared_intercity.order

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public class OrderFragmentArgs(
    public val orderId: Long,
) : NavArgs {

    override fun toString(): String = "SharedIntercityOrderFragmentArgs(" +
        "orderId=$orderId" +
    ")"

    /**
     * Hash and equality both depend only on orderId, so they stay consistent with each other.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OrderFragmentArgs) return false

        if (orderId != other.orderId) return false

        return true
    }

    public companion object {
        /**
         * Reconstructs an instance of [OrderFragmentArgs] from a [Bundle].
         */
        @JvmStatic
        public fun fromBundle(bundle: Bundle): OrderFragmentArgs {
            // The class loader is set before the Bundle is read.
            bundle.setClassLoader(OrderFragmentArgs::class.java.classLoader)
            // There is no default value, so an absent key is an error.
            if (!bundle.containsKey("orderId")) {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }

            // The key is present at this point, so getLong returns the stored value rather than
            // its zero fallback.
            val orderId = bundle.getLong("orderId")

            return OrderFragmentArgs(orderId = orderId)
        }

        /**
         * Reconstructs an instance of [OrderFragmentArgs] from an [SavedStateHandle].
         */
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderFragmentArgs {
            if (!savedStateHandle.contains("orderId")) {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }

            // A key can be present but hold null in a SavedStateHandle, so that case is rejected
            // separately.
            val orderId = savedStateHandle.get<Long?>("orderId")
            if (orderId == null) {
                throw IllegalArgumentException("Argument \"orderId\" of type long does not support null values")
            }

            return OrderFragmentArgs(orderId = orderId)
        }
    }
}
