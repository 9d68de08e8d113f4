/*
 * Looks up a region for the device MCC and blocks the calling thread until the loader finishes.
 */
package app.provider2

import app.settings.country.MccProvider
import com.priravik.files.MccRegionLoader
import kotlinx.coroutines.runBlocking

class CountryCodeFetcher(
        private val countryRepository: MccRegionLoader,
        private val getMcc: MccProvider
) {

    fun getCountryByMcc(): String? {
        return runBlocking {
            // A null MCC is passed on as an empty string.
            countryRepository.loadRegion(getMcc.getMcc()?.toString() ?: "")
        }
    }
}
