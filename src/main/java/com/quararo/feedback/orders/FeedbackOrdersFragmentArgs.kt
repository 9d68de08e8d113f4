/*
 * Holds the single required organizationId argument of the orders screen and reads it from either
 * a Bundle or a SavedStateHandle. Both readers throw IllegalArgumentException when the key is
 * absent, and the handle reader also throws when the stored value is null.
 */
package com.quararo.feedback.orders

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class FeedbackOrdersFragmentArgs(
    val organizationId: Long
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeedbackOrdersFragmentArgs) {
            return false
        }
        if (this.organizationId != other.organizationId) {
            return false
        }
        return true
    }

    /**
     * The hash is that of the only field, which matches equals.
     */
    override fun hashCode(): Int {
        var result = this.organizationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedbackOrdersFragmentArgs(" +
                "organizationId=${this.organizationId}" + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackOrdersFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = FeedbackOrdersFragmentArgs::class.java.classLoader
            val __organizationId : Long
            // The key check comes first because getLong returns 0 for a missing key, which could
            // not be told apart from a real organization id of 0.
            if (bundle.containsKey("organizationId")) {
                __organizationId = bundle.getLong("organizationId")
            } else {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            }
            return FeedbackOrdersFragmentArgs(__organizationId)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FeedbackOrdersFragmentArgs {
            val __organizationId : Long?
            if (savedStateHandle.contains("organizationId")) {
                // Handle values are untyped, so a key stored with a null value passes contains and
                // is rejected here instead.
                __organizationId = savedStateHandle["organizationId"]
                if (__organizationId == null) {
                    throw IllegalArgumentException("Argument \"organizationId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            }
            return FeedbackOrdersFragmentArgs(__organizationId)
        }
    }
}
