/*
 * Builds the code-entry screen's typed arguments from either a Bundle or a SavedStateHandle. All
 * three arguments are required and have no defaults, so a missing key throws
 * IllegalArgumentException. A null phone or code_sent_description is also rejected, because both
 * are non-null Strings. Keys are checked in a fixed order, so when several are missing the error
 * names the first of phone, code_sent_description and next_resent_code_time_ms.
 */
package com.priravik.screen.login.login_by_phone.enter_code

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EnterCodeFragmentNewArgs(
    val phone: String,
    val codeSentDescription: String,
    val nextResentCodeTimeMs: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterCodeFragmentNewArgs {
            // Assigns this class's loader to the bundle before any get call.
            bundle.classLoader = EnterCodeFragmentNewArgs::class.java.classLoader
            if (!bundle.containsKey("phone")) {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey check and is rejected
            // here.
            val phone = bundle.getString("phone")
                ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("code_sent_description")) {
                throw IllegalArgumentException("Required argument \"code_sent_description\" is missing and does not have an android:defaultValue")
            }
            val codeSentDescription = bundle.getString("code_sent_description")
                ?: throw IllegalArgumentException("Argument \"code_sent_description\" is marked as non-null but was passed a null value.")
            // Without this check, getLong would return 0 for an absent key.
            if (!bundle.containsKey("next_resent_code_time_ms")) {
                throw IllegalArgumentException("Required argument \"next_resent_code_time_ms\" is missing and does not have an android:defaultValue")
            }
            val nextResentCodeTimeMs = bundle.getLong("next_resent_code_time_ms")
            return EnterCodeFragmentNewArgs(phone, codeSentDescription, nextResentCodeTimeMs)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnterCodeFragmentNewArgs {
            if (!savedStateHandle.contains("phone")) {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            val phone = savedStateHandle.get<String>("phone")
                ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value")
            if (!savedStateHandle.contains("code_sent_description")) {
                throw IllegalArgumentException("Required argument \"code_sent_description\" is missing and does not have an android:defaultValue")
            }
            val codeSentDescription = savedStateHandle.get<String>("code_sent_description")
                ?: throw IllegalArgumentException("Argument \"code_sent_description\" is marked as non-null but was passed a null value")
            if (!savedStateHandle.contains("next_resent_code_time_ms")) {
                throw IllegalArgumentException("Required argument \"next_resent_code_time_ms\" is missing and does not have an android:defaultValue")
            }
            // Read as a boxed Long, so a stored null is caught and rejected instead of becoming a
            // number.
            val nextResentCodeTimeMs = savedStateHandle.get<Long>("next_resent_code_time_ms")
                ?: throw IllegalArgumentException("Argument \"next_resent_code_time_ms\" of type long does not support null values")
            return EnterCodeFragmentNewArgs(phone, codeSentDescription, nextResentCodeTimeMs)
        }
    }
}
