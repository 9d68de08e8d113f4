package com.quararo.gas_stations.logic

/** The confirmation asked before a refuel starts: near the station, or too far from it. */
sealed class StartRefuelWarning {
    data object FirstWarning : StartRefuelWarning()

    data object SecondWarning : StartRefuelWarning()
}
