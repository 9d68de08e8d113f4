/*
 * Turns a navigation Bundle into StartActivatePremiumFragmentArgs, with a required upgradeType and
 * a promotion that defaults to an empty string when its key is absent. The checks run in order, so
 * a Bundle without upgradeType fails before promotion is read.
 */
package app.calsavo.navargs

import androidx.navigation.NavArgs
import android.os.Bundle

data class StartActivatePremiumFragmentArgs(
    val upgradeType: String,
    val promotion : String,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StartActivatePremiumFragmentArgs {
      // Assigned before reading, so that objects the Bundle instantiates use this class's loader.
      bundle.classLoader = StartActivatePremiumFragmentArgs::class.java.classLoader
      val __upgradeType : String?
      if (bundle.containsKey("upgradeType")) {
        __upgradeType = bundle.getString("upgradeType")
        if (__upgradeType == null) {
          throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
      }
        // A promotion mapped to null throws, and only a missing key receives the empty default.
        var __promotion : String?
        if (bundle.containsKey("promotion")) {
            __promotion = bundle.getString("promotion")
            if (__promotion == null) {
                throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.")
            }
        } else {
            __promotion = ""
        }
      return StartActivatePremiumFragmentArgs(__upgradeType, __promotion)
    }
  }
}
