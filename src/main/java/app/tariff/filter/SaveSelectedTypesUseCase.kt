/*
 * Passes the selected list to TariffRemoteRepository.saveSelectedTypes and returns its wrapped
 * response unchanged.
 */
package app.tariff.filter

import app.obdaria.ObdaRia

class SaveSelectedTypesUseCase(private val remoteRepository: TariffRemoteRepository) {
    suspend fun saveSelectedTypes(selectedTypes: List<ObdaRia>): ResultSetFilterTariffs {
        return remoteRepository.saveSelectedTypes(selectedTypes)
    }
}
