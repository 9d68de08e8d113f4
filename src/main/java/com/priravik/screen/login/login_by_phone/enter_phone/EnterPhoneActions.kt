/*
 * Builds the navigation directions used to leave the phone-entry screen: to code entry, to
 * callsign entry, or an action that carries no arguments. Each companion factory returns a private
 * NavDirections implementation that pairs a fixed action id from ActionIds with a Bundle filled
 * from its constructor values. Equality and hashing are value-based, so two directions built from
 * the same arguments compare equal.
 */
package com.priravik.screen.login.login_by_phone.enter_phone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import actions.ActionIds

abstract class EnterPhoneActions {

    companion object {
        fun createEnterCodeAction(phone: String, codeSentDescription: String, nextResendCodeResId: Long): NavDirections {
            // The Long passes through unchanged and ends up in the bundle under the key
            // next_resent_code_time_ms.
            return ActionEnterPhoneToEnterCode(phone = phone, codeSentDescription = codeSentDescription, nextResentCodeTimeMs = nextResendCodeResId)
        }

        fun createEnterCallsignAction(loginByPhoneEnabled: Boolean, isFirstScreen: Boolean): NavDirections {
            return ActionEnterPhoneToEnterCallsign(loginByPhoneEnabled = loginByPhoneEnabled, isFirstScreen = isFirstScreen)
        }

        fun createEmptyAction(): NavDirections {
            // Only the id is carried, so the destination receives an empty argument bundle.
            return ActionOnlyNavDirections(ActionIds.emptyAction)
        }
    }

    private class ActionEnterPhoneToEnterCode(
        private val phone: String,
        private val codeSentDescription: String,
        private val nextResentCodeTimeMs: Long,
    ) : NavDirections {

        override val actionId: Int
            get() = ActionIds.enterCode

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so a caller changing the returned bundle
                // does not affect later reads.
                val result = Bundle()
                // These string keys must match the names the destination reads its arguments by,
                // or the values arrive missing.
                result.putString("phone", phone)
                result.putString("code_sent_description", codeSentDescription)
                result.putLong("next_resent_code_time_ms", nextResentCodeTimeMs)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is-check also rejects null.
            if (other !is ActionEnterPhoneToEnterCode) return false
            if (phone != other.phone) return false
            if (codeSentDescription != other.codeSentDescription) return false
            return nextResentCodeTimeMs == other.nextResentCodeTimeMs
        }

        override fun hashCode(): Int {
            // This uses the same three fields as equals, so equal objects always produce equal
            // hashes.
            var result = phone.hashCode()
            result = 31 * result + codeSentDescription.hashCode()
            result = 31 * result + nextResentCodeTimeMs.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionEnterPhoneToEnterCode(phone=$phone, codeSentDescription=$codeSentDescription, nextResentCodeTimeMs=$nextResentCodeTimeMs)"
        }
    }

    private class ActionEnterPhoneToEnterCallsign(
        private val loginByPhoneEnabled: Boolean,
        private val isFirstScreen: Boolean,
    ) : NavDirections {

        override val actionId: Int
            get() = ActionIds.enterCallsign

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A Bundle is keyed, so the order of these puts does not matter to the reader.
                result.putBoolean("is_first_screen", isFirstScreen)
                result.putBoolean("login_by_phone_enabled", loginByPhoneEnabled)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionEnterPhoneToEnterCallsign) return false
            if (loginByPhoneEnabled != other.loginByPhoneEnabled) return false
            return isFirstScreen == other.isFirstScreen
        }

        override fun hashCode(): Int {
            var result = loginByPhoneEnabled.hashCode()
            result = 31 * result + isFirstScreen.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionEnterPhoneToEnterCallsign(loginByPhoneEnabled=$loginByPhoneEnabled, isFirstScreen=$isFirstScreen)"
        }
    }

}
