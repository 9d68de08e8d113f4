/*
 * Saves a country, or clears it when given null, to preferences first and then to the memory
 * cache.
 */
package country2

import app.model.Country

class CountryStore(
    private val localRepository: LocalCountryRepository,
    private val memoryRepository: MemoryCountryRepository
) {
    suspend fun storeCountry(country: Country?) {
        localRepository.saveCountry(country)
        memoryRepository.set(country)
    }
}
