/*
 * Builds the typed navigation arguments for one required Long, organizationId, from either a
 * Bundle or a SavedStateHandle. Neither path has a default value: when the key is absent, both
 * methods throw IllegalArgumentException.
 */
package com.quararo.services

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OrganizationFragmentArgs(
  public val organizationId: Long
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OrganizationFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = OrganizationFragmentArgs::class.java.classLoader
      val __organizationId : Long
      if (bundle.containsKey("organizationId")) {
        __organizationId = bundle.getLong("organizationId")
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return OrganizationFragmentArgs(__organizationId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrganizationFragmentArgs {
      val __organizationId : Long?
      if (savedStateHandle.contains("organizationId")) {
        __organizationId = savedStateHandle["organizationId"]
        // The key can be present with a null value; that case is rejected because the argument is
        // a non-null Long.
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return OrganizationFragmentArgs(__organizationId)
    }
  }
}
