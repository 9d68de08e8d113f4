/*
 * Starts the gas stations activity, passing the optional refuel ID through unchanged, including
 * null.
 */
package app.navigation3

import android.content.Context
import com.quararo.gas_stations.GasStationsActivity
import gasstations.GasStationsFeature

class GasStationsNavigator: GasStationsFeature {
    override fun openGasStations(context: Context, refuelUid: String?) {
        GasStationsActivity.start(context, refuelUid)
    }
}
