package gasfeature

import androidx.navigation.NavDirections
import refuelnav.RefuelAction

/** Directions of the gas stations host: straight to a refuel, as a push or link opens it. */
object GasStationsDirections {
    fun toRefuel(refuelUid: String, fuelId: String, refuelFinished: Boolean): NavDirections =
        RefuelAction.create(refuelUid, fuelId, refuelFinished)
}
