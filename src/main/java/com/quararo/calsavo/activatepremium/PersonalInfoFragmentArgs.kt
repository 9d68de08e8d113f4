/*
 * Holds the personal info screen's arguments: a required upgradeType and an optional promotion
 * that defaults to "". It writes them to a Bundle and reads them back from a Bundle or a
 * SavedStateHandle, with the same keys each way. Both readers reject a missing upgradeType and any
 * key that is present with a null value.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class PersonalInfoFragmentArgs(
  public val upgradeType: String,
  public val promotion: String = "",
) : NavArgs {
  /**
   * Writes both values, so promotion is stored even when it is "".
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("upgradeType", this.upgradeType)
    result.putString("promotion", this.promotion)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PersonalInfoFragmentArgs) return false
    if (this.upgradeType != other.upgradeType) return false
    if (this.promotion != other.promotion) return false
    return true
  }

  /**
   * Example: upgradeType "a" (hash 97) and promotion "" (hash 0) give 31*97+0 = 3007.
   */
  override fun hashCode(): Int {
    var result = this.upgradeType.hashCode()
    result = 31 * result + this.promotion.hashCode()
    return result
  }

  override fun toString(): String =
      "CalsavoPersonalInfoFragmentArgs(upgradeType=${this.upgradeType}, promotion=${this.promotion})"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PersonalInfoFragmentArgs {
      // The class loader is set before any value is read from the Bundle.
      bundle.setClassLoader(PersonalInfoFragmentArgs::class.java.classLoader)
      val upgradeType: String = if (bundle.containsKey("upgradeType")) {
        bundle.getString("upgradeType") ?: throw
            IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
      }
      // An absent promotion becomes "", but a promotion key that is present with a null value
      // throws.
      val promotion: String = if (bundle.containsKey("promotion")) {
        bundle.getString("promotion") ?: throw
            IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.")
      } else {
        ""
      }
      return PersonalInfoFragmentArgs(upgradeType, promotion)
    }

    /**
     * Applies the same rules as fromBundle, reading from a SavedStateHandle instead.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PersonalInfoFragmentArgs {
      val upgradeType : String?
      if (savedStateHandle.contains("upgradeType")) {
        upgradeType = savedStateHandle["upgradeType"]
        if (upgradeType == null) {
          throw IllegalArgumentException("Argument \"upgradeType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"upgradeType\" is missing and does not have an android:defaultValue")
      }
      val promotion : String?
      if (savedStateHandle.contains("promotion")) {
        promotion = savedStateHandle["promotion"]
        if (promotion == null) {
          throw IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value")
        }
      } else {
        // Same default as the constructor, so absent and omitted promotion agree.
        promotion = ""
      }
      return PersonalInfoFragmentArgs(upgradeType, promotion)
    }
  }
}
