/*
 * Reads the types screen's arguments from a Bundle or a SavedStateHandle into one immutable value.
 * Both readers apply the same rules: "flow" and "organizationId" are required, "baseId" falls back
 * to 0, and "organizationName" falls back to null. The flow checks run in order: the key is
 * present, then CreateFeedbackFlow is Parcelable or Serializable, then the value is non-null.
 */
package com.quararo.feedback.types

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.quararo.feedback.CreateFeedbackFlow
import java.io.Serializable

data class FeedbackTypesFragmentArgs(val flow: CreateFeedbackFlow, val organizationId: Long, val baseId: Long, val organizationName: String?) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackTypesFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal a Parcelable or
            // Serializable flow using this module's classes.
            bundle.classLoader = FeedbackTypesFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("flow")) {
                throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java) && !Serializable::class.java.isAssignableFrom(
                    CreateFeedbackFlow::class.java
                )
            ) {
                throw UnsupportedOperationException("${CreateFeedbackFlow::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // get returns the raw value, so a null fails with the message below, and a value
                // of any other type fails the cast with ClassCastException.
                val createFeedbackFlowArgument: CreateFeedbackFlow =
                    bundle.get("flow") as CreateFeedbackFlow?
                    ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.")
                // Fields are chosen by whether the key is present, not by its value: a Bundle
                // without "baseId" gives 0, and one holding it is read with getLong. A missing
                // "organizationId" throws even when the flow was valid.
                return FeedbackTypesFragmentArgs(
                    flow = createFeedbackFlowArgument,
                    baseId = if (bundle.containsKey("baseId")) bundle.getLong("baseId") else 0,
                    organizationId = if (bundle.containsKey("organizationId")) bundle.getLong("organizationId")
                    else throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue"),
                    organizationName = if (bundle.containsKey("organizationName")) bundle.getString("organizationName") else null
                )
            }
        }

        /**
         * Unlike fromBundle, this rejects a key that is present but holds null for the two Long
         * values, since get<Long> returns null in that case; a null organizationName is accepted.
         * For example, a handle with a flow and organizationId 7 but no baseId yields baseId 0.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FeedbackTypesFragmentArgs {
            if (!savedStateHandle.contains("flow")) {
                throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java) && !Serializable::class.java.isAssignableFrom(
                    CreateFeedbackFlow::class.java
                )
            ) {
                throw UnsupportedOperationException("${CreateFeedbackFlow::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                val createFeedbackFlowArgument: CreateFeedbackFlow =
                    savedStateHandle.get<CreateFeedbackFlow>("flow")
                    ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value")
                return FeedbackTypesFragmentArgs(
                    baseId = if (savedStateHandle.contains("baseId")) savedStateHandle.get<Long>("baseId")
                        ?: throw IllegalArgumentException("Argument \"baseId\" of type long does not support null values") else 0,
                    organizationId = if (savedStateHandle.contains("organizationId")) savedStateHandle.get<Long>("organizationId")
                        ?: throw IllegalArgumentException("Argument \"organizationId\" of type long does not support null values")
                    else throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue"),
                    organizationName = if (savedStateHandle.contains("organizationName")) savedStateHandle.get<String>("organizationName") else null,
                    flow = createFeedbackFlowArgument
                )
            }
        }
    }
}
