/*
 * Dagger factory for CalsavoCodeRepository. The create method wraps a CalsavoApi provider, and
 * each get call resolves it and passes the api to createRepository, which builds a new repository.
 */
package app.di6

import api.remote.CalsavoApi
import dagger.internal.Factory
import javax.inject.Provider

class CalsavoCodeRepositoryProvider(
    private val calsavoApi: Provider<CalsavoApi>,
): Factory<CalsavoCodeRepository> {
    override fun get(): CalsavoCodeRepository {
        return createRepository(calsavoApi.get())
    }

    companion object {
        @JvmStatic
        fun create(
            calsavoApi: Provider<CalsavoApi>,
        ): CalsavoCodeRepositoryProvider {
            return CalsavoCodeRepositoryProvider(
                calsavoApi
            )
        }

        /**
         * Callers that already hold an api instance can use this to build the repository without
         * Dagger.
         */
        fun createRepository(calsavoApi: CalsavoApi): CalsavoCodeRepository {
            return CalsavoCodeRepository(calsavoApi)
        }
    }
}
