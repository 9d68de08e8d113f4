/*
 * Rebuilds the details screen's navigation arguments from a Bundle or a SavedStateHandle, and
 * throws IllegalArgumentException if any of the three values is absent or null. The keys read here
 * must match the ones ActionAnnouncementsToAnnouncementDirections writes into its bundle. The
 * details view model builds its copy at construction through the SavedStateHandle path.
 */
package com.priravik.screen.announcements_impl.details

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

/**
 * None of the three values has a default, so both factories require all of them.
 */
data class AnnouncementDetailsFragmentArgs(
  val organizationId: String,
  val announcementId: Long,
  val announcementTitle: String
) : NavArgs {
  override fun toString(): String =
      "AnnouncementDetailsFragmentArgs(organizationId=$organizationId, announcementId=$announcementId, announcementTitle=$announcementTitle)"

  companion object Factory {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AnnouncementDetailsFragmentArgs {
      // Set before any read so the bundle unparcels its contents with this class's loader.
      bundle.classLoader = AnnouncementDetailsFragmentArgs::class.java.classLoader
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        // getString also returns null when the key holds a value of another type, so that case
        // fails here just like an explicit null.
        __organizationId = bundle.getString("organizationId")
        if (__organizationId == null) {
          throw IllegalArgumentException("""Argument "organizationId" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      val __announcementId : Long
      if (bundle.containsKey("announcementId")) {
        // getLong returns a primitive, so no null check is possible here: a value of another type
        // reads as 0 instead of failing.
        __announcementId = bundle.getLong("announcementId")
      } else {
        throw
            IllegalArgumentException("Required argument \"announcementId\" is missing and does not have an android:defaultValue")
      }
      val __announcementTitle : String?
      if (bundle.containsKey("announcementTitle")) {
        __announcementTitle = bundle.getString("announcementTitle")
        if (__announcementTitle == null) {
          throw IllegalArgumentException("""Argument "announcementTitle" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"announcementTitle\" is missing and does not have an android:defaultValue")
      }
      return AnnouncementDetailsFragmentArgs(__organizationId, __announcementId, __announcementTitle)
    }

    /**
     * Applies the same required-key rules as fromBundle, but sets no class loader.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AnnouncementDetailsFragmentArgs {
      val __organizationId : String?
      if (savedStateHandle.contains("organizationId")) {
        __organizationId = savedStateHandle["organizationId"]
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      // Boxed so that an explicit null stored under the key can be told apart from a real number
      // and rejected; the bundle path reads that same case as 0.
      val __announcementId : Long?
      if (savedStateHandle.contains("announcementId")) {
        __announcementId = savedStateHandle["announcementId"]
        if (__announcementId == null) {
          throw IllegalArgumentException("Argument \"announcementId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"announcementId\" is missing and does not have an android:defaultValue")
      }
      val __announcementTitle : String?
      if (savedStateHandle.contains("announcementTitle")) {
        __announcementTitle = savedStateHandle["announcementTitle"]
        if (__announcementTitle == null) {
          throw IllegalArgumentException("Argument \"announcementTitle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"announcementTitle\" is missing and does not have an android:defaultValue")
      }
      return AnnouncementDetailsFragmentArgs(__organizationId, __announcementId,
          __announcementTitle)
    }
  }
}
