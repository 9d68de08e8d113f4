/*
 * Reads the required feedbackId navigation argument for the feedback chat screen, either from a
 * Bundle or from a SavedStateHandle. Both paths throw IllegalArgumentException when the argument
 * is absent.
 */
package com.quararo.feedback.chat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs as NavigationArguments

data class FeedbackChatArgs(
    val feedbackId: Long,
) : NavigationArguments {

    override fun toString(): String = "FeedbackChatFragmentArgs(feedbackId=$feedbackId)"

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackChatArgs {
            val __feedbackId : Long
            bundle.setClassLoader(FeedbackChatArgs::class.java.classLoader)
            if (bundle.containsKey("feedbackId")) {
                // getLong is reached only after containsKey succeeds, so a stored 0 is kept and is
                // never mistaken for a missing key.
                __feedbackId = bundle.getLong("feedbackId")
            } else {
                throw IllegalArgumentException("Required argument \"feedbackId\" is missing and does not have an android:defaultValue")
            }
            return FeedbackChatArgs(__feedbackId)
        }


        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FeedbackChatArgs {
            val __feedbackId : Long?
            if (savedStateHandle.contains("feedbackId")) {
                // The handle returns an untyped value. A key that is present but mapped to null is
                // rejected, because the id must be a non-null Long.
                __feedbackId = savedStateHandle["feedbackId"]
                if (__feedbackId == null) {
                    throw IllegalArgumentException("Argument \"feedbackId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"feedbackId\" is missing and does not have an android:defaultValue")
            }
            return FeedbackChatArgs(__feedbackId)
        }
    }
}
