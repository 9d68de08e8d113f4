/*
 * Parses a navigation Bundle into the argument object for the photo source screen. fromBundle
 * checks the keys in a fixed order (upgradeType, then photoCode, then promotion). It stops with
 * IllegalArgumentException at the first key that fails, so the message names only that key.
 */
package app.calsavo.navargs

import androidx.navigation.NavArgs
import android.os.Bundle

/**
 * Arguments for SelectCalsavoPhotoSourceFragment. upgradeType and photoCode are required, and
 * promotion falls back to an empty string.
 */
data class SelectCalsavoPhotoSourceFragmentArgs(
    val upgradeType: String,
    val photoCode: String,
    val promotion : String,
    ) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectCalsavoPhotoSourceFragmentArgs {
      // Set before any value is read, so that objects the Bundle instantiates use this class's
      // loader.
      bundle.classLoader = SelectCalsavoPhotoSourceFragmentArgs::class.java.classLoader
      val __upgradeType : String?
      if (bundle.containsKey("upgradeType")) {
        __upgradeType = bundle.getString("upgradeType")
        if (__upgradeType == null) {
          throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
      }
      val __photoCode : String?
      if (bundle.containsKey("photoCode")) {
        __photoCode = bundle.getString("photoCode")
        if (__photoCode == null) {
          throw IllegalArgumentException("Argument \"photoCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"photoCode\" is missing and does not have an android:defaultValue")
      }
      // A promotion key that is present but mapped to null is rejected, while an absent key falls
      // back to the empty string. For example, a Bundle with promotion explicitly set to null
      // throws here instead of taking the default.
      var __promotion : String?
      if (bundle.containsKey("promotion")) {
        __promotion = bundle.getString("promotion")
        if (__promotion == null) {
          throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.")
        }
      } else {
        __promotion = ""
      }
      return SelectCalsavoPhotoSourceFragmentArgs(__upgradeType, __photoCode, __promotion)
    }
  }
}
