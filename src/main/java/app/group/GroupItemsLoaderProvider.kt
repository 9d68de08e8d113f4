/*
 * Dagger factory that builds a new GroupItemsLoader on each get(), pulling every dependency from
 * its Provider at that moment. The companion's create wraps the three providers, while
 * createLoader builds a loader straight from already resolved dependencies.
 */
package app.group

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import javax.inject.Provider
import dagger.internal.Factory

class GroupItemsLoaderProvider internal constructor(
    private val localRepository: Provider<LocalGroupItemsRepository>,
    private val getMemoryRepository: Provider<MemoryRepositorySelector>,
    private val getBaseId: Provider<SuspendAction>
) : Factory<GroupItemsLoader> {

    /**
     * Nothing is cached here, so each call gives a separate loader, though dependencies may be
     * shared if their providers return the same object.
     */
    override fun get(): GroupItemsLoader {
        return createLoader(localRepository.get(), getMemoryRepository.get(), getBaseId.get())
    }

    companion object {
        @JvmStatic
        fun create(
            localRepository: Provider<LocalGroupItemsRepository>,
            getMemoryRepository: Provider<MemoryRepositorySelector>,
            getBaseId: Provider<SuspendAction>
        ): GroupItemsLoaderProvider =
            GroupItemsLoaderProvider(localRepository, getMemoryRepository, getBaseId)

        fun createLoader(
            localRepository: LocalGroupItemsRepository,
            getMemoryRepository: MemoryRepositorySelector,
            getBaseId: SuspendAction
        ): GroupItemsLoader =
            GroupItemsLoader(localRepository, getMemoryRepository, getBaseId)
    }
}
