package gasstations

/** A pump row of the station screen: the pump and whether the driver picked it. */
data class GasPumpItem(
    val pump: GasStationPump,
    val selected: Boolean
)
