/*
 * Rebuilds the callsign screen's typed arguments from either a Bundle or a SavedStateHandle, with
 * the same rules on both paths. is_first_screen is optional and defaults to true when its key is
 * absent. login_by_phone_enabled is required, and a missing key throws IllegalArgumentException.
 */
package com.priravik.screen.login.login_by_callsign

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EnterCallsignFragmentArgs(
    val loginByPhoneEnabled: Boolean,
    val isFirstScreen: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterCallsignFragmentArgs {
            // Assigns this class's loader to the bundle before any value is read from it.
            bundle.classLoader = EnterCallsignFragmentArgs::class.java.classLoader
            val isFirstScreen = if (bundle.containsKey("is_first_screen")) {
                bundle.getBoolean("is_first_screen")
            } else {
                true
            }
            // Checked explicitly because getBoolean returns false for an absent key, which would
            // hide a missing required argument.
            if (!bundle.containsKey("login_by_phone_enabled")) {
                throw IllegalArgumentException("Required argument \"login_by_phone_enabled\" is missing and does not have an android:defaultValue")
            }
            val loginByPhoneEnabled = bundle.getBoolean("login_by_phone_enabled")
            return EnterCallsignFragmentArgs(loginByPhoneEnabled, isFirstScreen)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnterCallsignFragmentArgs {
            val isFirstScreen: Boolean
            if (savedStateHandle.contains("is_first_screen")) {
                // contains() can be true while the stored value is null, so a null Boolean is
                // rejected rather than defaulted to true.
                isFirstScreen = savedStateHandle.get<Boolean>("is_first_screen")
                    ?: throw IllegalArgumentException("Argument \"is_first_screen\" of type boolean does not support null values")
            } else {
                isFirstScreen = true
            }
            if (!savedStateHandle.contains("login_by_phone_enabled")) {
                throw IllegalArgumentException("Required argument \"login_by_phone_enabled\" is missing and does not have an android:defaultValue")
            }
            val loginByPhoneEnabled = savedStateHandle.get<Boolean>("login_by_phone_enabled")
                ?: throw IllegalArgumentException("Argument \"login_by_phone_enabled\" of type boolean does not support null values")
            return EnterCallsignFragmentArgs(loginByPhoneEnabled, isFirstScreen)
        }
    }
}
