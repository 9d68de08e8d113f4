/*
 * Holds the five required arguments for a gas station fragment and rebuilds them from either a
 * Bundle or a SavedStateHandle. Both builders read the same keys in the same order. They throw
 * IllegalArgumentException on the first key that is absent, or on a string key that holds null.
 * The SavedStateHandle path also rejects null coordinates.
 */
package com.quararo.gas_stations.station

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Equality, hashing and copy come from the data class, so two instances with the same uid, name,
 * procedure and coordinates compare equal.
 */
public data class GasStationFragmentArgs(
    public val gasStationUid: String,
    public val gasStationName: String,
    public val orderingProcedure: String,
    public val gasStationLatitude: Float,
    public val gasStationLongitude: Float
) : NavArgs {

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): GasStationFragmentArgs {
            // Sets the class loader before any read so that values unparcelled from the bundle
            // resolve against this class's loader.
            bundle.setClassLoader(GasStationFragmentArgs::class.java.classLoader)
            val __gasStationUid : String?
            if (bundle.containsKey("gas_station_uid")) {
                __gasStationUid = bundle.getString("gas_station_uid")
                if (__gasStationUid == null) {
                    throw IllegalArgumentException("Argument \"gas_station_uid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_uid\" is missing and does not have an android:defaultValue")
            }
            val __gasStationName : String?
            if (bundle.containsKey("gas_station_name")) {
                __gasStationName = bundle.getString("gas_station_name")
                if (__gasStationName == null) {
                    throw IllegalArgumentException("Argument \"gas_station_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_name\" is missing and does not have an android:defaultValue")
            }
            val __orderingProcedure : String?
            if (bundle.containsKey("ordering_procedure")) {
                __orderingProcedure = bundle.getString("ordering_procedure")
                if (__orderingProcedure == null) {
                    throw IllegalArgumentException("Argument \"ordering_procedure\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ordering_procedure\" is missing and does not have an android:defaultValue")
            }
            val __gasStationLatitude : Float
            // Bundle.getFloat returns 0.0f when the stored value is not a Float, so a present but
            // mistyped coordinate becomes 0.0 instead of failing. A null entry cannot be detected
            // here and also reads as 0.0.
            if (bundle.containsKey("gas_station_latitude")) {
                __gasStationLatitude = bundle.getFloat("gas_station_latitude")
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_latitude\" is missing and does not have an android:defaultValue")
            }
            val __gasStationLongitude : Float
            if (bundle.containsKey("gas_station_longitude")) {
                __gasStationLongitude = bundle.getFloat("gas_station_longitude")
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_longitude\" is missing and does not have an android:defaultValue")
            }
            return GasStationFragmentArgs(__gasStationUid, __gasStationName, __orderingProcedure,
                    __gasStationLatitude, __gasStationLongitude)
        }

        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GasStationFragmentArgs {
            val __gasStationUid : String?
            if (savedStateHandle.contains("gas_station_uid")) {
                __gasStationUid = savedStateHandle["gas_station_uid"]
                if (__gasStationUid == null) {
                    throw IllegalArgumentException("Argument \"gas_station_uid\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_uid\" is missing and does not have an android:defaultValue")
            }
            val __gasStationName : String?
            if (savedStateHandle.contains("gas_station_name")) {
                __gasStationName = savedStateHandle["gas_station_name"]
                if (__gasStationName == null) {
                    throw IllegalArgumentException("Argument \"gas_station_name\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_name\" is missing and does not have an android:defaultValue")
            }
            val __orderingProcedure : String?
            if (savedStateHandle.contains("ordering_procedure")) {
                __orderingProcedure = savedStateHandle["ordering_procedure"]
                if (__orderingProcedure == null) {
                    throw IllegalArgumentException("Argument \"ordering_procedure\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ordering_procedure\" is missing and does not have an android:defaultValue")
            }
            // Coordinates are read as nullable Float here because the handle, unlike
            // Bundle.getFloat, returns null for a null entry, which is then rejected.
            val __gasStationLatitude : Float?
            if (savedStateHandle.contains("gas_station_latitude")) {
                __gasStationLatitude = savedStateHandle["gas_station_latitude"]
                if (__gasStationLatitude == null) {
                    throw IllegalArgumentException("Argument \"gas_station_latitude\" of type float does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_latitude\" is missing and does not have an android:defaultValue")
            }
            val __gasStationLongitude : Float?
            if (savedStateHandle.contains("gas_station_longitude")) {
                __gasStationLongitude = savedStateHandle["gas_station_longitude"]
                if (__gasStationLongitude == null) {
                    throw IllegalArgumentException("Argument \"gas_station_longitude\" of type float does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gas_station_longitude\" is missing and does not have an android:defaultValue")
            }
            // By this point each nullable local has passed its null check, so Kotlin smart-casts
            // them to the non-null constructor parameters.
            return GasStationFragmentArgs(__gasStationUid, __gasStationName, __orderingProcedure,
                    __gasStationLatitude, __gasStationLongitude)
        }
    }
}
