/*
 * Reads the phone argument from a Bundle or a SavedStateHandle. Both paths throw
 * IllegalArgumentException when the key is absent or null, while an empty string passes.
 */
package com.quararo.calsavo.activatebase

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Argument of the driver-info screen: the confirmed phone the code screen passes on.
 */
public data class CalsavoDriverInfoFragmentArgs(
    public val phone: String
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CalsavoDriverInfoFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels with this module's
            // classes.
            bundle.classLoader = CalsavoDriverInfoFragmentArgs::class.java.classLoader
            val phone = bundle.getString("phone")
                ?: throw IllegalArgumentException("Required argument \"phone\" is missing or null")
            return CalsavoDriverInfoFragmentArgs(phone)
        }

        /**
         * Reads the same "phone" key and does not set a class loader.
         */
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CalsavoDriverInfoFragmentArgs {
            val phone = savedStateHandle.get<String>("phone")
                ?: throw IllegalArgumentException("Required argument \"phone\" is missing or null")
            return CalsavoDriverInfoFragmentArgs(phone)
        }
    }
}
