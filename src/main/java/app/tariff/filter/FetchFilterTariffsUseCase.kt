/*
 * Forwards the request for the filter tariff list to TariffRemoteRepository and returns its result
 * unchanged.
 */
package app.tariff.filter

import app.obdaria.ObdaRia

class FetchFilterTariffsUseCase(private val remoteRepository: TariffRemoteRepository) {
    suspend fun fetchFilterTariffs(): List<ObdaRia> {
        return remoteRepository.fetchFilterTariffs()
    }
}
