/*
 * Navigation directions from the order screen to three destinations: edit order, order actions and
 * order map. Each one carries a single Long order id. The companion's factory methods are the only
 * way to obtain them and return plain NavDirections, so the concrete classes stay private.
 */
package com.quararo.shared_intercity.order

import android.os.Bundle
import androidx.navigation.NavDirections
import navgraph.NavIds

/**
 * The private constructor keeps the outer class from being instantiated; only its nested classes
 * and companion are used.
 */
public abstract class ActionOrderDirections private constructor() {
    /**
     * Navigates with the edit-order action id and passes the order id under the "orderId" key.
     */
    private class ActionOrderToEditOrder(
        private val orderId: Long,
    ) : NavDirections {
        public override val actionId: Int = NavIds.action_order_to_edit_order

        /**
         * A fresh Bundle is built on every read, so callers cannot modify shared state through it.
         */
        public override val arguments: Bundle
            get() = Bundle().apply {
                putLong("orderId", this@ActionOrderToEditOrder.orderId)
            }

        public override fun toString(): String =
                "ActionOrderToEditOrder(" +
                "orderId=${orderId}" +
                ")"

        /**
         * The hash depends only on orderId, which keeps it consistent with equals below.
         */
        public override fun hashCode(): Int {
            var result = orderId.hashCode()
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // Equality is per class: ActionOrderToEditOrder(5) equals another
            // ActionOrderToEditOrder(5), but not ActionOrderToOrderMap(5), even though both hold
            // the same id.
            if (other !is ActionOrderToEditOrder) return false

            if (orderId != other.orderId) return false

            return true
        }
    }

    /**
     * Same shape as the edit-order direction, but it uses the order-actions action id.
     */
    private class ActionOrderToOrderActions(
        private val orderId: Long,
    ) : NavDirections {
        public override val actionId: Int = NavIds.action_order_to_order_actions

        public override val arguments: Bundle
            get() = Bundle().apply {
                putLong("orderId", this@ActionOrderToOrderActions.orderId)
            }

        public override fun toString(): String =
                "ActionOrderToOrderActions(" +
                "orderId=${orderId}" +
                ")"

        public override fun hashCode(): Int {
            var result = orderId.hashCode()
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ActionOrderToOrderActions) return false

            if (orderId != other.orderId) return false

            return true
        }
    }

    /**
     * Same shape again, pointing at the order-map action id.
     */
    private class ActionOrderToOrderMap(
        private val orderId: Long,
    ) : NavDirections {
        public override val actionId: Int = NavIds.action_order_to_order_map

        public override val arguments: Bundle
            get() = Bundle().apply {
                putLong("orderId", this@ActionOrderToOrderMap.orderId)
            }

        public override fun toString(): String =
                "ActionOrderToOrderMap(" +
                "orderId=${orderId}" +
                ")"

        public override fun hashCode(): Int {
            var result = orderId.hashCode()
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ActionOrderToOrderMap) return false

            if (orderId != other.orderId) return false

            return true
        }
    }

    /**
     * Each factory wraps the id without validating it; any Long, including zero or a negative
     * value, is accepted.
     */
    public companion object {
        public fun actionOrderToEditOrder(orderId: Long): NavDirections =
                ActionOrderToEditOrder(orderId)

        public fun actionOrderToOrderActions(orderId: Long): NavDirections =
                ActionOrderToOrderActions(orderId)

        public fun actionOrderToOrderMap(orderId: Long): NavDirections =
                ActionOrderToOrderMap(orderId)
    }
}
