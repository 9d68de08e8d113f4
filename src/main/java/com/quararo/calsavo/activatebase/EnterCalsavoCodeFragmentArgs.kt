/*
 * Carries the phone and timeout arguments of the code-entry screen and rebuilds them either from a
 * Bundle or from a SavedStateHandle. Both keys are required in both sources. Each factory throws
 * IllegalArgumentException when a key is missing or its value is null.
 */
package com.quararo.calsavo.activatebase

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class EnterCalsavoCodeFragmentArgs(
    public val phone: String,
    public val timeout: Int
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): EnterCalsavoCodeFragmentArgs {
            // Setting the class loader lets the bundle unparcel its values with this class's
            // loader.
            bundle.classLoader = EnterCalsavoCodeFragmentArgs::class.java.classLoader
            val __phone : String?
            if (bundle.containsKey("phone")) {
                // getString can return null even when the key is present, so a stored null is
                // rejected separately from a missing key.
                __phone = bundle.getString("phone")
                if (__phone == null) {
                    throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            val __timeout : Int
            if (bundle.containsKey("timeout")) {
                // The key is checked first because getInt returns 0 for an absent key, which would
                // hide a missing timeout.
                __timeout = bundle.getInt("timeout")
            } else {
                throw IllegalArgumentException("Required argument \"timeout\" is missing and does not have an android:defaultValue")
            }
            return EnterCalsavoCodeFragmentArgs(__phone, __timeout)
        }

        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnterCalsavoCodeFragmentArgs {
            val __phone : String?
            if (savedStateHandle.contains("phone")) {
                __phone = savedStateHandle["phone"]
                if (__phone == null) {
                    throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            // Declared Int? because a SavedStateHandle can hold null for the key, unlike
            // Bundle.getInt.
            val __timeout : Int?
            if (savedStateHandle.contains("timeout")) {
                __timeout = savedStateHandle["timeout"]
                if (__timeout == null) {
                    throw IllegalArgumentException("Argument \"timeout\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timeout\" is missing and does not have an android:defaultValue")
            }
            // After the null checks above, __phone and __timeout are smart-cast to non-null for
            // the constructor.
            return EnterCalsavoCodeFragmentArgs(__phone, __timeout)
        }
    }
}
