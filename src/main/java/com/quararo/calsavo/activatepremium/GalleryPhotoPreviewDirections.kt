/*
 * Builds the navigation actions that leave the gallery photo preview screen, each packing its
 * arguments into a Bundle under fixed string keys. The outer class and both action classes have
 * private constructors, so the companion's two factory methods are the way to obtain an action.
 * Those methods return the plain NavDirections type, which keeps the concrete action classes
 * hidden.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation7.NavActionIds

abstract class GalleryPhotoPreviewDirections private constructor() {
  private class ActionPreviewToSelectPhotoSource(
    private val upgradeType: String,
    private val photoCode: String,
    private val promotion: String
  ) : NavDirections {
    /**
     * Navigation looks up this id among the actions available from the current destination.
     */
    override val actionId: Int = NavActionIds.actionPreviewToSelectPhotoSource

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("upgradeType", this.upgradeType)
        result.putString("photoCode", this.photoCode)
        result.putString("promotion", this.promotion)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionPreviewToSelectPhotoSource

      if (upgradeType != other.upgradeType) return false
      if (photoCode != other.photoCode) return false
      if (promotion != other.promotion) return false

      return true
    }

    /**
     * Uses the same 31-based folding as the args class, over the three fields that equals
     * compares.
     */
    override fun hashCode(): Int {
      var result = upgradeType.hashCode()
      result = 31 * result + photoCode.hashCode()
      result = 31 * result + promotion.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionPreviewToSelectPhotoSource(upgradeType=$upgradeType, photoCode=$photoCode, promotion=$promotion)"
    }
  }

  private class ActionPreviewToStart(
    private val upgradeType: String,
    private val promotion: String
  ) : NavDirections {
    /**
     * Carries only upgradeType and promotion, so no photo code travels with this action.
     */
    override val actionId: Int = NavActionIds.actionPreviewToStart

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("upgradeType", this.upgradeType)
        result.putString("promotion", this.promotion)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionPreviewToStart

      if (upgradeType != other.upgradeType) return false
      if (promotion != other.promotion) return false

      return true
    }

    override fun hashCode(): Int {
      var result = upgradeType.hashCode()
      result = 31 * result + promotion.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionPreviewToStart(upgradeType=$upgradeType, promotion=$promotion)"
    }
  }

  companion object {
    /**
     * Callers must pass non-null strings. An empty promotion is allowed and is written to the
     * Bundle as is.
     */
    fun toSelectPhotoSource(
      upgradeType: String,
      photoCode: String,
      promotion: String
    ): NavDirections = ActionPreviewToSelectPhotoSource(upgradeType, photoCode, promotion)

    fun toStart(upgradeType: String, promotion: String): NavDirections =
        ActionPreviewToStart(upgradeType, promotion)
  }
}
