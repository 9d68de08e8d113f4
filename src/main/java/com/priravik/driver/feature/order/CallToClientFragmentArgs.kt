/*
 * Carries the nullable clientId for CallToClientFragment between a Bundle, a SavedStateHandle and
 * this data class, always under the key clientId. A missing key gives null.
 */
package com.priravik.driver.feature.order

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CallToClientFragmentArgs(val clientId: String?): NavArgs {
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CallToClientFragmentArgs {
            bundle.classLoader = CallToClientFragmentArgs::class.java.classLoader
            return CallToClientFragmentArgs(
                bundle.getString("clientId")
            )
        }

        /**
         * Reads the same key that show stores in the fragment arguments, which the view model's
         * handle receives as defaults.
         */
        fun fromSavedState(savedStateHandle: SavedStateHandle): CallToClientFragmentArgs {
            return CallToClientFragmentArgs(
                savedStateHandle.get("clientId")
            )
        }
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("clientId", clientId)
        }
    }
}
