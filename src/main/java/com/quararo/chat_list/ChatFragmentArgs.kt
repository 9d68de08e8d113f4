/*
 * Holds the four navigation arguments of the chat screen and converts them to and from a Bundle.
 * The keys are id, name, limit_messages and allow_send_location.
 */
package com.quararo.chat_list

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatFragmentArgs(
    val id: String,
    val name: String,
    val limitMessages: Int,
    val allowSendLocation: Boolean
) : NavArgs {
    /**
     * Writes every field, so fromBundle(args.toBundle()) rebuilds an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("id", this.id)
        result.putString("name", this.name)
        result.putInt("limit_messages", this.limitMessages)
        result.putBoolean("allow_send_location", this.allowSendLocation)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this class's loader.
            bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)
            val __id: String
            // Key presence is checked first. For id and name, a present key holding null is
            // rejected separately, so the missing case and the null case both throw
            // IllegalArgumentException, but with different messages.
            if (bundle.containsKey("id")) {
                val __value: String? = bundle.getString("id")
                if (__value != null) {
                    __id = __value
                } else {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __name: String
            if (bundle.containsKey("name")) {
                val __value: String? = bundle.getString("name")
                if (__value != null) {
                    __name = __value
                } else {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __limitMessages: Int
            if (bundle.containsKey("limit_messages")) {
                // The containsKey guard is needed because getInt returns 0 for a missing key,
                // which would look the same as a stored 0.
                __limitMessages = bundle.getInt("limit_messages")
            } else {
                throw IllegalArgumentException("Required argument \"limit_messages\" is missing and does not have an android:defaultValue")
            }
            val __allowSendLocation: Boolean
            if (bundle.containsKey("allow_send_location")) {
                // Same guard as above: getBoolean yields false for a missing key.
                __allowSendLocation = bundle.getBoolean("allow_send_location")
            } else {
                throw IllegalArgumentException("Required argument \"allow_send_location\" is missing and does not have an android:defaultValue")
            }
            return ChatFragmentArgs(__id, __name, __limitMessages, __allowSendLocation)
        }
    }
}
