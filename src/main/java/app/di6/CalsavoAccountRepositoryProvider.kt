/*
 * Dagger factory for CalsavoAccountRepository. The create method stores a CalsavoApi provider, and
 * each get call resolves that provider and passes the api to createRepository, which builds a new
 * repository every time.
 */
package app.di6

import api.remote.CalsavoApi
import dagger.internal.Factory
import javax.inject.Provider

class CalsavoAccountRepositoryProvider(
    private val calsavoApi: Provider<CalsavoApi>,
): Factory<CalsavoAccountRepository> {
    override fun get(): CalsavoAccountRepository {
        return createRepository(calsavoApi.get())
    }

    companion object {
        @JvmStatic
        fun create(
            calsavoApi: Provider<CalsavoApi>,
        ): CalsavoAccountRepositoryProvider {
            return CalsavoAccountRepositoryProvider(calsavoApi)
        }

        /**
         * Callers that already hold an api instance can use this to build the repository without a
         * Provider.
         */
        fun createRepository(calsavoApi: CalsavoApi): CalsavoAccountRepository {
            return CalsavoAccountRepository(calsavoApi)
        }
    }
}
