package gasstations

/** A fuel row of the station screen: the selected pump's fuel and whether the driver picked it. */
data class FuelTypeItem(
    val option: FuelType,
    val selected: Boolean
)
