/*
 * Dagger-style factory whose product is a ParametersRefresherImpl, not a
 * CachedParameterRepository. get resolves each of the four untyped Providers, casts the results to
 * the constructor types and passes them to createRefresher, so each call yields a new refresher
 * built from whatever the Providers return at that moment.
 */
package app.memory

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.settings.country.MccProvider
import dagger.internal.Factory
import javax.inject.Provider

class CachedParameterRepositoryFactory(
    private val getBaseId: Provider<*>,
    private val getMcc: Provider<*>,
    private val memoryRepository: Provider<*>,
    private val remoteRepository: Provider<*>,
) : Factory<ParametersRefresherImpl> {

    override fun get(): ParametersRefresherImpl {
        // A Provider supplying another type fails here with ClassCastException, not at injection
        // time.
        val baseId = getBaseId.get() as SuspendAction
        val mcc = getMcc.get() as MccProvider
        val memoryRepository = this.memoryRepository.get() as SystemParametersCache
        val remoteRepository = this.remoteRepository.get() as RemoteParametersRepository
        return createRefresher(baseId, mcc, memoryRepository, remoteRepository)
    }

    companion object {
        @JvmStatic
        fun createFactory(
            getBaseId: Provider<*>,
            getMcc: Provider<*>,
            memoryRepository: Provider<*>,
            remoteRepository: Provider<*>,
        ): CachedParameterRepositoryFactory =
            CachedParameterRepositoryFactory(getBaseId, getMcc, memoryRepository, remoteRepository)

        @JvmStatic
        fun createRefresher(
            getBaseId: SuspendAction,
            getMcc: MccProvider,
            memoryRepository: SystemParametersCache,
            remoteRepository: RemoteParametersRepository,
        ): ParametersRefresherImpl =
            ParametersRefresherImpl(getBaseId, getMcc, memoryRepository, remoteRepository)
    }
}
