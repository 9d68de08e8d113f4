/*
 * Dagger factory that returns a new ZoneItemKeysStorer on each get(), resolving both providers at
 * that call. create wraps the providers, and createStorer builds from resolved dependencies. No
 * base-id action is injected, because storeItemKeys takes the base id as an argument.
 */
package app.group

import javax.inject.Provider
import dagger.internal.Factory

class ZoneItemKeysStorerProvider internal constructor(
    private val localRepository: Provider<LocalGroupItemsRepository>,
    private val getMemoryRepository: Provider<MemoryRepositorySelector>,
) : Factory<ZoneItemKeysStorer> {

    companion object {
        @JvmStatic
        fun create(
            localRepository: Provider<LocalGroupItemsRepository>,
            getMemoryRepository: Provider<MemoryRepositorySelector>
        ): ZoneItemKeysStorerProvider {
            return ZoneItemKeysStorerProvider(localRepository, getMemoryRepository)
        }

        fun createStorer(localRepository: LocalGroupItemsRepository, getMemoryRepository: MemoryRepositorySelector): ZoneItemKeysStorer {
            return ZoneItemKeysStorer(localRepository, getMemoryRepository)
        }
    }

    override fun get(): ZoneItemKeysStorer {
        // A local is not in scope in its own initializer, so localRepository.get() here reads the
        // Provider field. Later uses of the name see the resolved repository.
        val localRepository: LocalGroupItemsRepository = localRepository.get()
        val memoryRepo: MemoryRepositorySelector = getMemoryRepository.get()
        return createStorer(localRepository, memoryRepo)
    }
}
