package gasstations

import com.quararo.gas_stations.refuel.RefuelViewModel

/** What the refuel screen asks of the app component. */
interface GasRefuelDependencies {
    fun refuelViewModelFactory(): RefuelViewModel.RefuelViewModelFactory
}
