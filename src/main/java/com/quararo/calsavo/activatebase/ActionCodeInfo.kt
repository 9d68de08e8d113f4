/*
 * Builds the navigation directions for the enter-code action, with a phone string as the only
 * argument. Callers get it from createInfo typed as plain NavDirections, so the concrete class
 * stays private to this file.
 */
package com.quararo.calsavo.activatebase

import androidx.navigation.NavDirections
import android.os.Bundle
import app.navigation7.NavActionIds

abstract class ActionCodeInfo {

    companion object ActionInfoFactory {

        fun createInfo(phone: String): NavDirections = PhoneActionInfo(phone)

    }

    private class PhoneActionInfo(private val phone: String) : NavDirections {

        /**
         * A new Bundle is built on every read and holds the phone under the key "phone".
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("phone", phone)
            return bundle
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhoneActionInfo) return false
            if (phone != other.phone) return false
            return true
        }

        override fun hashCode(): Int = phone.hashCode()

        override fun toString(): String = "ActionCodeToInfo(phone=$phone)"

        override val actionId: Int get() = NavActionIds.enterCodeAction
    }

}
