/*
 * Holds the single required Long navigation argument "orderId" and converts it to and from a
 * Bundle or a SavedStateHandle. toBundle writes under the same key that fromBundle reads. Both
 * readers throw IllegalArgumentException when the key is absent.
 */
package com.quararo.navigator

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PickAddressFragmentArgs(
  public val orderId: Long,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("orderId", this.orderId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PickAddressFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = PickAddressFragmentArgs::class.java.classLoader
      val __orderId : Long
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getLong("orderId")
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      return PickAddressFragmentArgs(__orderId)
    }

    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PickAddressFragmentArgs {
      val __orderId : Long?
      if (savedStateHandle.contains("orderId")) {
        // The value is read as a nullable Long, so a stored null is rejected here with a clear
        // message rather than failing when it is unboxed.
        __orderId = savedStateHandle["orderId"]
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      return PickAddressFragmentArgs(__orderId)
    }
  }
}
