package app.commission

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class TariffStream(
    private val remoteRepository: DriverAutoRepository,
    private val memoryRepository: CommissionsPresenter,
) {

    // Fills the cache from the remote repository once, then streams the cached autos.
    fun flow(): Flow<List<Commission.DriverAuto>> = flow {
        // The cache is checked on every collection. A fetch failure ends the flow before anything
        // is saved or emitted.
        if (memoryRepository.cachedDriverAutos() == null) {
            val autos = remoteRepository.fetchDriverAutos()
            memoryRepository.saveDriverAutos(autos)
        }
        // Emits the cached autos, then each list saved after them.
        emitAll(memoryRepository.driverAutos())
    }
}
