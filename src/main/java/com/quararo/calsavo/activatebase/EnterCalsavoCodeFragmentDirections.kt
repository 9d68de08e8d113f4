package com.quararo.calsavo.activatebase

import android.os.Bundle
import androidx.navigation.NavDirections
import calsavo.R

/**
 * Builds the navigation action to the code screen, carrying phone and timeout in the argument
 * Bundle.
 */
abstract class EnterCalsavoCodeFragmentDirections {
    public companion object {
        public fun actionStartToCode(phone: String, timeout: Int): NavDirections =
            ActionStartToCode(phone, timeout)

        /** From the code to the driver's details, with the confirmed phone. */
        public fun actionToNextStep(phone: String): NavDirections = ActionToNextStep(phone)
    }

    private data class ActionToNextStep(val phone: String) : NavDirections {
        override val actionId: Int = R.id.action_code_to_driver_info

        // The key "phone" is the one CalsavoDriverInfoFragmentArgs reads.
        override val arguments: Bundle
            get() = Bundle().apply { putString("phone", phone) }
    }

    private class ActionStartToCode(
        public val phone: String,
        public val timeout: Int
    ) : NavDirections {
        public override val actionId: Int = R.id.action_start_to_code


        public override val arguments: Bundle
            get() {
                // The keys "phone" and "timeout" must match those read by
                // EnterCalsavoCodeFragmentArgs, or the target screen throws on a missing argument.
                val result = Bundle()
                result.putString("phone", this.phone)
                result.putInt("timeout", this.timeout)
                return result
            }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionStartToCode) return false

            if (this.phone != other.phone) return false
            if (this.timeout != other.timeout) return false

            return true
        }

        /**
         * Combines the same two fields that equals compares, so equal actions hash equally.
         */
        public override fun hashCode(): Int {
            var result = phone.hashCode()
            result = 31 * result + timeout.hashCode()
            return result
        }

        public override fun toString(): String = "ActionStartToCode(phone=${this.phone}, timeout=${this.timeout})"
    }
}
