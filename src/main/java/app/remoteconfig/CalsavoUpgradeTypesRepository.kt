/*
 * Fetches upgrade types from the API once and keeps them in memory; the mutex serialises callers
 * so concurrent first calls trigger only one fetch.
 */
package app.remoteconfig

import api.remote.CalsavoApi
import calsavo.entity.CalsavoUpgradeTypeEntity as OrderTariffEntity
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CalsavoUpgradeTypesRepository (
    private val calsavoApi: CalsavoApi
) {
    private var cachedTypes = listOf<OrderTariffEntity>()
    private val mutex = Mutex()

    suspend fun getUpgradeTypes(): List<OrderTariffEntity> = mutex.withLock {
        // An empty result is not remembered, so the next call fetches again; a thrown API error
        // leaves the cache unchanged.
        if (cachedTypes.isEmpty()) {
            cachedTypes = calsavoApi
                .getUpgradeTypes()
                .toEntity()
        }
        cachedTypes
    }
}
