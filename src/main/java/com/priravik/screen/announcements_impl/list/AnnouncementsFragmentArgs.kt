/*
 * Holds the announcements list screen's navigation arguments and rebuilds them from a Bundle or a
 * SavedStateHandle. The organization id and name are required and throw IllegalArgumentException
 * when absent or null, while isOneOrganization falls back to false when its key is absent. The
 * derived properties title, source and bannerByDeeplinkOpened add no state: each returns one
 * stored field under another name.
 */
package com.priravik.screen.announcements_impl.list

import androidx.navigation.NavArgs
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class AnnouncementsFragmentArgs(
  val organizationId: String,
  val organizationName: String,
  val isOneOrganization: Boolean
) : NavArgs {
  /** The list's title: the organization's name. */
  val title: String get() = organizationName

  /** The organization whose announcements the details screen reads. */
  val source: String get() = organizationId

  /**
   * The list was opened straight away, without the organizations screen in front of it (one
   * organization only): back then closes the flow.
   */
  val bannerByDeeplinkOpened: Boolean get() = isOneOrganization

  override fun toString(): String =
      "AnnouncementsFragmentArgs(organizationId=$organizationId, organizationName=$organizationName, isOneOrganization=$isOneOrganization)"

  companion object Factory {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AnnouncementsFragmentArgs {
      // Set before reading so the bundle unparcels its contents with this class's loader.
      bundle.classLoader = AnnouncementsFragmentArgs::class.java.classLoader
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        // getString also returns null for a value of another type, so a mistyped id is rejected in
        // the same way as an explicit null.
        __organizationId = bundle.getString("organizationId")
        if (__organizationId == null) {
          throw IllegalArgumentException("""Argument "organizationId" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      val __organizationName : String?
      if (bundle.containsKey("organizationName")) {
        __organizationName = bundle.getString("organizationName")
        if (__organizationName == null) {
          throw IllegalArgumentException("""Argument "organizationName" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationName\" is missing and does not have an android:defaultValue")
      }
      // This flag is optional: a missing key yields false, and because getBoolean returns a
      // primitive, a null or non-boolean value also reads as false.
      val __isOneOrganization : Boolean
      if (bundle.containsKey("isOneOrganization")) {
        __isOneOrganization = bundle.getBoolean("isOneOrganization")
      } else {
        __isOneOrganization = false
      }
      return AnnouncementsFragmentArgs(__organizationId, __organizationName, __isOneOrganization)
    }

    /**
     * Same rules as fromBundle, except that an explicit null stored for isOneOrganization is
     * rejected instead of being read as false.
     */
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AnnouncementsFragmentArgs {
      val __organizationId : String?
      if (savedStateHandle.contains("organizationId")) {
        __organizationId = savedStateHandle["organizationId"]
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      val __organizationName : String?
      if (savedStateHandle.contains("organizationName")) {
        __organizationName = savedStateHandle["organizationName"]
        if (__organizationName == null) {
          throw IllegalArgumentException("Argument \"organizationName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationName\" is missing and does not have an android:defaultValue")
      }
      // Boxed so that an absent key and a stored null stay distinct. A handle holding only the id
      // and name gives isOneOrganization = false, while a key present with null throws.
      val __isOneOrganization : Boolean?
      if (savedStateHandle.contains("isOneOrganization")) {
        __isOneOrganization = savedStateHandle["isOneOrganization"]
        if (__isOneOrganization == null) {
          throw IllegalArgumentException("Argument \"isOneOrganization\" of type boolean does not support null values")
        }
      } else {
        __isOneOrganization = false
      }
      return AnnouncementsFragmentArgs(__organizationId, __organizationName,
          __isOneOrganization)
    }
  }
}
