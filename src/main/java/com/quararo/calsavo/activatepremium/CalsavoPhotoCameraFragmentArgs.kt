/*
 * Reads the camera screen's three navigation arguments from either a Bundle or a SavedStateHandle,
 * with the same rules on both paths. upgradeType and photoCode are required and must be non-null,
 * while promotion may be absent and then becomes an empty string. Any breach throws
 * IllegalArgumentException instead of building a partial object.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * promotion defaults to an empty string, the same value both readers use when the key is absent.
 */
data class CalsavoPhotoCameraFragmentArgs(
    val upgradeType: String,
    val photoCode: String,
    val promotion: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): CalsavoPhotoCameraFragmentArgs {
            // Assigned before the first read, since a Bundle unparcels its contents lazily using
            // its class loader.
            bundle.classLoader                = CalsavoPhotoCameraFragmentArgs::class.java.classLoader
            // A missing key and a key holding null are separate failures with their own messages:
            // containsKey catches the first and the elvis throw catches the second.
            if (!bundle.containsKey("upgradeType")) {
                throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
            }
            val upgradeType: String          = bundle.getString("upgradeType")
                ?: throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("photoCode")) {
                throw IllegalArgumentException("Required argument \"photoCode\" is missing and does not have an android:defaultValue")
            }
            val photoCode: String           = bundle.getString("photoCode")
                ?: throw IllegalArgumentException("Argument \"photoCode\" is marked as non-null but was passed a null value.")
            // Optional: an absent key gives "", but a key that is present with a null value still
            // throws.
            val string: String          = if (bundle.containsKey("promotion")) {
                bundle.getString("promotion")
                    ?: throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return CalsavoPhotoCameraFragmentArgs(
                upgradeType = upgradeType,
                photoCode = photoCode,
                promotion = string
            )
        }

        /**
         * Same contract as fromBundle, read from a SavedStateHandle such as the one a ViewModel
         * receives; no class loader is set on this path.
         */
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): CalsavoPhotoCameraFragmentArgs {
            if (!savedStateHandle.contains("upgradeType")) {
                throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
            }
            val upgradeType: String        = savedStateHandle.get<String>("upgradeType")
                ?: throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value")
            if (!savedStateHandle.contains("photoCode")) {
                throw IllegalArgumentException("Required argument \"photoCode\" is missing and does not have an android:defaultValue")
            }
            val photoCode: String         = savedStateHandle.get<String>("photoCode")
                ?: throw IllegalArgumentException("Argument \"photoCode\" is marked as non-null but was passed a null value")
            val str: String      = if (savedStateHandle.contains("promotion")) {
                savedStateHandle.get<String>("promotion")
                    ?: throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value")
            } else {
                ""
            }
            return CalsavoPhotoCameraFragmentArgs(
                upgradeType = upgradeType,
                photoCode = photoCode,
                promotion = str
            )
        }
    }
}
