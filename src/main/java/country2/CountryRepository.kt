/*
 * Returns the current country from the memory cache, or reads it from preferences on a miss and
 * caches that result.
 */
package country2

import app.model.Country

class CountryRepository(
    private val localRepository: LocalCountryRepository,
    private val memoryRepository: MemoryCountryRepository
) {
    suspend fun getCountry(): Country? {
        val memoryValue = memoryRepository.get()
        if (memoryValue != null) return memoryValue

        val country = localRepository.readCountry()
        memoryRepository.set(country)

        return country
    }
}
