/*
 * Connects the tariff types API to ObdaRia lists. Fetching copies each item's id, title and
 * isSelected into a new ObdaRia, and saving sends the selected ids as one joined string.
 */
package app.tariff.filter

import app.obdaria.ObdaRia
import app.remote.api.TariffTypesApi

class TariffRemoteRepository(private val api: TariffTypesApi) {

    suspend fun fetchFilterTariffs(): List<ObdaRia> {
        return api.getTariffTypes().map { ObdaRia(it.id, it.title, it.isSelected) }
    }

    /**
     * With joinToString's default separator, ids "a" and "b" are sent as "a, b" under
     * "selectedTypes". An empty list sends an empty string.
     */
    suspend fun saveSelectedTypes(selectedTypes: List<ObdaRia>): ResultSetFilterTariffs {
        return ResultSetFilterTariffs(
            api.setTariffTypes(buildMap { put("selectedTypes", selectedTypes.joinToString { it.id }) })
        )
    }
}
