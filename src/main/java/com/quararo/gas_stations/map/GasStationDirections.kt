/*
 * Builds the navigation action from the stations map to a single station, packing the station's
 * uid, name, ordering procedure and coordinates into its arguments. Callers get only a
 * NavDirections from create, and the concrete type stays private.
 */
package com.quararo.gas_stations.map

import androidx.navigation.NavDirections
import android.os.Bundle
import resources.Ids

abstract class GasStationDirections {

    companion object {

        fun create(
            gasStationUid: String,
            gasStationName: String,
            orderingProcedure: String,
            gasStationLatitude: Float,
            gasStationLongitude: Float
        ): NavDirections = StationsMapToStation(
            gasStationUid = gasStationUid,
            gasStationName = gasStationName,
            orderingProcedure = orderingProcedure,
            gasStationLatitude = gasStationLatitude,
            gasStationLongitude = gasStationLongitude
        )
    }

    /**
     * It is a data class, so two instances holding the same five values are equal.
     */
    private data class StationsMapToStation(
        private val gasStationUid: String,
        private val gasStationName: String,
        private val orderingProcedure: String,
        private val gasStationLatitude: Float,
        private val gasStationLongitude: Float
    ) : NavDirections {

        override val actionId: Int = Ids.stationsMapToStation

        /**
         * A fresh Bundle is built on every read, and a reader must use exactly these string keys,
         * so renaming one here breaks the hand-off unless the reader changes as well.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("gas_station_uid", this@StationsMapToStation.gasStationUid)
                putString("gas_station_name", this@StationsMapToStation.gasStationName)
                putString("ordering_procedure", this@StationsMapToStation.orderingProcedure)
                putFloat("gas_station_latitude", this@StationsMapToStation.gasStationLatitude)
                putFloat("gas_station_longitude", this@StationsMapToStation.gasStationLongitude)
            }
        }
    }
}
