/*
 * Holds the create-order fragment's two optional arguments and rebuilds them from either a Bundle
 * or a SavedStateHandle. Both readers use the same defaults: a missing orderId becomes 0L and a
 * missing deeplink becomes null. The SavedStateHandle reader also rejects an orderId key that is
 * present but null.
 */
package com.quararo.shared_intercity.form

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class SharedIntercityCreateOrderFragmentArgs(
  val orderId: Long = 0L,
  val deeplink: Intent? = null
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SharedIntercityCreateOrderFragmentArgs {
      // The class loader is set before any read, so the Parcelable Intent stored under deeplink
      // can be unparceled with this class's loader.
      bundle.classLoader = SharedIntercityCreateOrderFragmentArgs::class.java.classLoader
      val __orderId : Long
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getLong("orderId")
      } else {
        __orderId = 0L
      }
      val __deeplink : Intent?
      if (bundle.containsKey("deeplink")) {
        // Intent implements Parcelable, so this check passes and the exception branch is not
        // reached for this type.
        if (Parcelable::class.java.isAssignableFrom(Intent::class.java) ||
            Serializable::class.java.isAssignableFrom(Intent::class.java)) {
          // If the deeplink key is present but holds null, the result is a null Intent, the same
          // as when the key is absent.
          __deeplink = bundle.get("deeplink") as Intent?
        } else {
          throw UnsupportedOperationException(Intent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __deeplink = null
      }
      return SharedIntercityCreateOrderFragmentArgs(__orderId, __deeplink)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SharedIntercityCreateOrderFragmentArgs {
      // orderId is read as Long? so that a present key holding null can be told apart from a
      // missing key.
      val __orderId : Long?
      if (savedStateHandle.contains("orderId")) {
        __orderId = savedStateHandle["orderId"]
        // A present null is an error, while a missing key falls back to 0L on the branch below.
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" of type long does not support null values")
        }
      } else {
        __orderId = 0L
      }
      val __deeplink : Intent?
      if (savedStateHandle.contains("deeplink")) {
        if (Parcelable::class.java.isAssignableFrom(Intent::class.java) ||
            Serializable::class.java.isAssignableFrom(Intent::class.java)) {
          __deeplink = savedStateHandle["deeplink"]
        } else {
          throw UnsupportedOperationException(Intent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __deeplink = null
      }
      return SharedIntercityCreateOrderFragmentArgs(__orderId, __deeplink)
    }
  }
}
