/*
 * Holds the two required float navigation arguments, latitude and longitude, and converts them to
 * and from a Bundle or a SavedStateHandle. toBundle writes the same keys that fromBundle reads, so
 * a round trip keeps both values. Both readers require both keys and throw
 * IllegalArgumentException naming the missing one. The SavedStateHandle reader additionally
 * rejects a key that is present but holds null.
 */
package com.quararo.navigator

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PickNavigatorFragmentArgs(
  val latitude: Float,
  val longitude: Float,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putFloat("latitude", this.latitude)
    result.putFloat("longitude", this.longitude)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PickNavigatorFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.classLoader = PickNavigatorFragmentArgs::class.java.classLoader
      val __latitude : Float
      if (bundle.containsKey("latitude")) {
        // Only presence is checked; Bundle.getFloat returns 0.0f when the stored value is not a
        // float.
        __latitude = bundle.getFloat("latitude")
      } else {
        throw IllegalArgumentException("Required argument \"latitude\" is missing and does not have an android:defaultValue")
      }
      val __longitude : Float
      if (bundle.containsKey("longitude")) {
        __longitude = bundle.getFloat("longitude")
      } else {
        throw IllegalArgumentException("Required argument \"longitude\" is missing and does not have an android:defaultValue")
      }
      return PickNavigatorFragmentArgs(__latitude, __longitude)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PickNavigatorFragmentArgs {
      val __latitude : Float?
      if (savedStateHandle.contains("latitude")) {
        // A key can be present with a null value, which a plain Float field cannot hold, hence the
        // separate check.
        __latitude = savedStateHandle["latitude"]
        if (__latitude == null) {
          throw IllegalArgumentException("Argument \"latitude\" of type float does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"latitude\" is missing and does not have an android:defaultValue")
      }
      val __longitude : Float?
      if (savedStateHandle.contains("longitude")) {
        __longitude = savedStateHandle["longitude"]
        if (__longitude == null) {
          throw IllegalArgumentException("Argument \"longitude\" of type float does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"longitude\" is missing and does not have an android:defaultValue")
      }
      // Both values are known non-null here, so Kotlin smart-casts them to Float.
      return PickNavigatorFragmentArgs(__latitude, __longitude)
    }
  }
}
