/*
 * Fills the in-memory country cache from stored preferences when it holds nothing, then emits
 * whatever the cache's flow yields.
 */
package country2

import app.model.Country
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class CountryFlowSource(
    private val localRepository: LocalCountryRepository,
    private val memoryRepository: MemoryCountryRepository
) {
    fun countryFlow(): Flow<Country?> = flow<Country?> {
        // The flow builder is cold, so this check reruns on every collection.
        if (memoryRepository.get() == null) {
            memoryRepository.set(localRepository.readCountry())
        }

        emitAll(memoryRepository.asFlow())
    }
}
