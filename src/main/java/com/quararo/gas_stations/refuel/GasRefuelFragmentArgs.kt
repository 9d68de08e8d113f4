/*
 * Holds the three navigation arguments of GasRefuelFragment and rebuilds them from either a
 * SavedStateHandle or a Bundle. Both loaders read the same keys: "refuel_uid", "fuelId" (camel
 * case, unlike the others) and "refuel_finished". Renaming a key means changing both loaders and
 * whatever writes the arguments. The loaders differ on bad values. The SavedStateHandle path
 * rejects a null refuel_finished, while the Bundle path turns a null or non-boolean value into
 * false.
 */
package com.quararo.gas_stations.refuel

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Safe arg loader to load arguments for [GasRefuelFragment].
 */
data class GasRefuelFragmentArgs(
    val refuelUid: String,
    val fuelId: String,
    val refuelFinished: Boolean,
) : NavArgs {
    /**
     * For both loaders, a missing key and a key stored with a null value throw
     * IllegalArgumentException, each with its own message.
     */
    companion object {
        /**
         * Loads fragment arguments from [SavedStateHandle] and sanitizes input.
         *
         * @return [GasRefuelFragmentArgs].
         */
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GasRefuelFragmentArgs {
            val refuelUid: String
            // contains is checked first so that an absent key can be told apart from a key that is
            // present but holds null.
            if (!savedStateHandle.contains("refuel_uid")) {
                throw IllegalArgumentException("Required argument \"refuel_uid\" is missing and does not have an android:defaultValue")
            } else {
                refuelUid = savedStateHandle["refuel_uid"] ?:
                        throw IllegalArgumentException("Argument \"refuel_uid\" is marked as non-null but was passed a null value")
            }
            val fuelId: String
            if (!savedStateHandle.contains("fuelId")) {
                throw IllegalArgumentException("Required argument \"fuelId\" is missing and does not have an android:defaultValue")
            } else {
                fuelId = savedStateHandle["fuelId"] ?:
                        throw IllegalArgumentException("Argument \"fuelId\" is marked as non-null but was passed a null value")
            }
            // Declared nullable because the handle lookup can yield null. After the null check
            // below, it is smart-cast to Boolean for the constructor.
            val refuelFinished: Boolean?
            if (!savedStateHandle.contains("refuel_finished")) {
                throw IllegalArgumentException("Required argument \"refuel_finished\" is missing and does not have an android:defaultValue")
            } else {
                refuelFinished = savedStateHandle["refuel_finished"]
                if (refuelFinished == null) {
                    throw IllegalArgumentException("Argument \"refuel_finished\" of type boolean does not support null values")
                }
            }
            return GasRefuelFragmentArgs(refuelUid, fuelId, refuelFinished)
        }

        /**
         * Loads fragment arguments from a [Bundle] and sanitizes input.
         *
         * @return [GasRefuelFragmentArgs].
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): GasRefuelFragmentArgs {
            // The loader is set before any key is read from the bundle.
            bundle.classLoader = GasRefuelFragmentArgs::class.java.classLoader
            val refuelUid: String
            if (!bundle.containsKey("refuel_uid")) {
                throw IllegalArgumentException("Required argument \"refuel_uid\" is missing and does not have an android:defaultValue")
            } else {
                // getString also returns null when the stored value is not a String, so a wrongly
                // typed refuel_uid ends in the null-value exception.
                refuelUid = bundle.getString("refuel_uid") ?:
                        throw IllegalArgumentException("Argument \"refuel_uid\" is marked as non-null but was passed a null value.")
            }
            val fuelId: String
            if (!bundle.containsKey("fuelId")) {
                throw IllegalArgumentException("Required argument \"fuelId\" is missing and does not have an android:defaultValue")
            } else {
                fuelId = bundle.getString("fuelId") ?:
                        throw IllegalArgumentException("Argument \"fuelId\" is marked as non-null but was passed a null value.")
            }
            val refuelFinished: Boolean
            if (!bundle.containsKey("refuel_finished")) {
                throw IllegalArgumentException("Required argument \"refuel_finished\" is missing and does not have an android:defaultValue")
            } else {
                // getBoolean returns false for a null or non-boolean value instead of throwing.
                // For example, "refuel_finished" stored as the string "true" gives false.
                refuelFinished = bundle.getBoolean("refuel_finished")
            }
            return GasRefuelFragmentArgs(refuelUid, fuelId, refuelFinished)
        }
    }
}
