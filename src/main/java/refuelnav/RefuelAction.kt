package refuelnav

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The gas stations graph's action to the refuel screen, with the arguments GasRefuelFragmentArgs
 * reads (refuel_uid, fuelId, refuel_finished).
 */
data class RefuelAction(
    private val refuelUid: String,
    private val fuelId: String,
    private val refuelFinished: Boolean,
) : NavDirections {
    override val actionId: Int get() = R.id.action_to_refuel

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("refuel_uid", refuelUid)
            putString("fuelId", fuelId)
            putBoolean("refuel_finished", refuelFinished)
        }

    companion object {
        fun create(refuelUid: String, fuelId: String, refuelFinished: Boolean): NavDirections =
            RefuelAction(refuelUid, fuelId, refuelFinished)
    }
}
