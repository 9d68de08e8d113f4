/*
 * Builds the navigation directions for the order form. Two private classes carry their arguments
 * in a Bundle, and the companion's factory methods are the only way to get them, returned as plain
 * NavDirections. Actions without arguments use ActionOnlyNavDirections with just the action id.
 * Equality and hashing follow the argument values, so two directions with the same arguments
 * compare equal.
 */
package com.quararo.shared_intercity.form

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quararo.shared_intercity.R

abstract class FormActions {

    private class ActionReturnToOrderDetails(
        private val orderId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_return_to_order_details

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing one returned Bundle does not
                // change later reads.
                val result = Bundle()
                result.putLong("orderId", this.orderId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other == null || other !is ActionReturnToOrderDetails) {
                return false
            }

            // Only orderId is compared, because the action id is fixed for this class.
            return (this.orderId == other.orderId)
        }

        override fun hashCode(): Int {
            // Kept consistent with equals, which also looks only at orderId.
            return orderId.hashCode()
        }

        override fun toString(): String {
            return "ActionReturnToOrderDetails(orderId=${this.orderId})"
        }
    }

    private class ActionToTimePicker(
        private val title: String,
        private val placeName: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_time_picker

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                // putString stores a null placeName as well, so the key is present even when there
                // is no place name.
                result.putString("placeName", this.placeName)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other == null || other !is ActionToTimePicker) {
                return false
            }

            return (this.title == other.title && this.placeName == other.placeName)
        }

        override fun hashCode(): Int {
            // Combines both fields with the multiplier 31, and a null placeName adds 0; for
            // example, a title hash of 5 with no place gives 155.
            return title.hashCode() * 31 + (placeName?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "ActionToTimePicker(title=${this.title}, placeName=${this.placeName})"
        }
    }

    companion object {
        fun actionReturnToOrderDetails(orderId: Long): NavDirections = ActionReturnToOrderDetails(orderId)

        fun actionToTimePicker(title: String, placeName: String?): NavDirections = ActionToTimePicker(title, placeName)

        fun actionFirst(): NavDirections = ActionOnlyNavDirections(R.id.action_first)

        fun actionThird(): NavDirections = ActionOnlyNavDirections(R.id.action_third)

        fun actionFourth(): NavDirections = ActionOnlyNavDirections(R.id.action_fourth)

        fun actionFifth(): NavDirections = ActionOnlyNavDirections(R.id.action_fifth)

        fun actionSixth(): NavDirections = ActionOnlyNavDirections(R.id.action_sixth)
    }

}
