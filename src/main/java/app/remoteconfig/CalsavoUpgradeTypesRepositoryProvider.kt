/*
 * Dagger factory building a CalsavoUpgradeTypesRepository from a provided API.
 */
package app.remoteconfig

import api.remote.CalsavoApi

class CalsavoUpgradeTypesRepositoryProvider(private val calsavoApi: javax.inject.Provider<*>) : dagger.internal.Factory<CalsavoUpgradeTypesRepository> {

    override fun get(): CalsavoUpgradeTypesRepository {
        // Every get() builds a fresh repository, so each instance starts with its own empty cache;
        // the cast fails if the provider returns something other than CalsavoApi.
        return Factory.createRepository(calsavoApi.get() as CalsavoApi)
    }

    companion object Factory {
        @JvmStatic
        fun create(calsavoApi: javax.inject.Provider<*>): CalsavoUpgradeTypesRepositoryProvider {
            return CalsavoUpgradeTypesRepositoryProvider(calsavoApi)
        }

        fun createRepository(calsavoApi: CalsavoApi): CalsavoUpgradeTypesRepository {
            return CalsavoUpgradeTypesRepository(calsavoApi)
        }
    }
}
