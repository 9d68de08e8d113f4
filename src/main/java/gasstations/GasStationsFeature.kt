package gasstations

import android.content.Context

/**
 * What other features ask of the gas stations screens (app.navigation3.GasStationsNavigator opens
 * them); the menu opens the list, or a refuel by its uid.
 */
interface GasStationsFeature {
    fun openGasStations(context: Context, refuelUid: String?)

    /** The menu's "gas stations" item: the list, with no refuel. */
    fun open(context: Context) = openGasStations(context, null)

    /** The menu's "REFILL" item: the refuel its value names. */
    fun openRefill(context: Context, refuelUid: String?) = openGasStations(context, refuelUid)
}
