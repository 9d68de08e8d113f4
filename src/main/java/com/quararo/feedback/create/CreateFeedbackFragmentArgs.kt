/*
 * Rebuilds the create-feedback screen's navigation arguments from either a Bundle or a
 * SavedStateHandle, using the same rules in both paths. flow, organizationId and typeId are
 * required; baseId defaults to 0 and organizationName to null. A missing required key or a null
 * flow raises IllegalArgumentException. The SavedStateHandle path is stricter about null Long
 * values than the Bundle path.
 */
package com.quararo.feedback.create

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.quararo.feedback.CreateFeedbackFlow
import java.io.Serializable

data class CreateFeedbackFragmentArgs(
    val flow: CreateFeedbackFlow,
    val organizationId: Long,
    val typeId: Long,
    val baseId: Long,
    val organizationName: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreateFeedbackFragmentArgs =
            bundle.run {
                // Sets the class loader before any read, so a Parcelable or Serializable flow
                // value is unmarshalled with this module's classes.
                this.classLoader = CreateFeedbackFragmentArgs::class.java.classLoader
                val _flow = when {
                    !containsKey("flow") ->
                        throw IllegalArgumentException("Required argument \"flow\" is missing" +
                                " and does not have an android:defaultValue")

                    // The check is on the declared type, not the stored value, so it only decides
                    // whether the lookup below may run.
                    !Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java) &&
                            !Serializable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java) ->
                        throw UnsupportedOperationException("${CreateFeedbackFlow::class.java.name}" +
                                " must implement Parcelable or Serializable or must be an Enum.")

                    else -> get("flow") as CreateFeedbackFlow?
                        ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null" +
                                " but was passed a null value.")
                }
                // Optional: a bundle holding only flow, organizationId and typeId yields baseId =
                // 0.
                val _baseId =
                    if (containsKey("baseId")) getLong("baseId") else 0L
                // Bundle.getLong cannot return null and yields 0 for a stored null or non-Long
                // value, so this path has no null check.
                val _organizationId = when {
                    !containsKey("organizationId") ->
                        throw IllegalArgumentException("Required argument \"organizationId\" is" +
                                " missing and does not have an android:defaultValue")

                    else -> getLong("organizationId")
                }
                // An absent key and a key stored with a null value both give null here.
                val _organizationName = if (containsKey("organizationName")) getString("organizationName") else null
                val _typeId = when {
                    !containsKey("typeId") ->
                        throw IllegalArgumentException("Required argument \"typeId\" is missing" +
                                " and does not have an android:defaultValue")

                    else -> getLong("typeId")
                }
                // Values are read in a different order than the constructor takes them, so they
                // are passed by position: flow, organizationId, typeId, baseId, organizationName.
                CreateFeedbackFragmentArgs(_flow, _organizationId, _typeId, _baseId,
                        _organizationName)
            }

        /**
         * contains only checks that the key is present, so a key stored with a null value passes
         * it and reaches the null checks below.
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CreateFeedbackFragmentArgs = savedStateHandle.run {
                    val _flow : CreateFeedbackFlow = when {
                        !contains("flow") ->
                            throw IllegalArgumentException("Required argument \"flow\" is missing" +
                                    " and does not have an android:defaultValue")
                        !Parcelable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java) &&
                                !Serializable::class.java.isAssignableFrom(CreateFeedbackFlow::class.java) ->
                            throw UnsupportedOperationException("${CreateFeedbackFlow::class.java.name}" +
                                    " must implement Parcelable or Serializable or must be an Enum.")

                        else -> get<CreateFeedbackFlow?>("flow") ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null" +
                                " but was passed a null value")
                    }
                    val _baseId : Long = when {
                        contains("baseId") -> {
                            // Unlike the Bundle path, a present but null baseId throws instead of
                            // falling back to 0.
                            get<Long?>("baseId") ?: throw IllegalArgumentException("Argument \"baseId\" of type long does not support null values")
                        }
                        else -> 0L
                    }
                    val _organizationId : Long = when {
                        !contains("organizationId") ->
                            throw IllegalArgumentException("Required argument \"organizationId\" is" +
                                    " missing and does not have an android:defaultValue")

                        else -> get<Long?>("organizationId") ?: throw IllegalArgumentException("Argument \"organizationId\" of type long does not support null values")
                    }
                    val _organizationName : String? = if (contains("organizationName")) get<String?>("organizationName") else null
                    val _typeId : Long = when {
                        !contains("typeId") ->
                            throw IllegalArgumentException("Required argument \"typeId\" is missing" +
                                    " and does not have an android:defaultValue")
                        else -> get<Long?>("typeId") ?: throw IllegalArgumentException("Argument \"typeId\" of type long does not support null values")
                    }
                    CreateFeedbackFragmentArgs(_flow, _organizationId, _typeId, _baseId,
                            _organizationName)
                }
    }
}
