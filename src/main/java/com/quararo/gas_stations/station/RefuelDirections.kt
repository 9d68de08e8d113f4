/*
 * Builds NavDirections by handing the refuel uid, fuel id and finished flag unchanged to
 * RefuelAction.create. The class itself holds no state.
 */
package com.quararo.gas_stations.station

import androidx.navigation.NavDirections
import refuelnav.RefuelAction

public abstract class RefuelDirections {
    public companion object {
        public fun create(
            refuelUid: String,
            fuelId: String,
            refuelFinished: Boolean
        ): NavDirections = RefuelAction.create(refuelUid, fuelId, refuelFinished)
    }
}
