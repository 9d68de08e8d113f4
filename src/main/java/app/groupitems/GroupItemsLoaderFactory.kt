/*
 * Builds GroupItemsLoader instances from four Dagger providers, one per loader dependency. get()
 * resolves every provider and passes the results by name to newInstance, which calls the
 * constructor. The static create only wraps the providers into a factory and resolves nothing.
 */
package app.groupitems

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.group.CachedGroupItemsRepository
import app.group.ItemKeyMatcher
import javax.inject.Provider
import dagger.internal.Factory

class GroupItemsLoaderFactory(
    private val memoryRepository: Provider<GroupListCache>,
    private val getGroupItemKeys: Provider<CachedGroupItemsRepository>,
    private val getBaseId: Provider<SuspendAction>,
    private val sortGroupItemsByKeys: Provider<ItemKeyMatcher>
) : Factory<GroupItemsLoader> {

    /**
     * Each call resolves all four providers again. So whether two loaders share dependency
     * instances depends on how each provider is scoped.
     */
    override fun get(): GroupItemsLoader = newInstance(
        memoryRepository = memoryRepository.get(),
        getGroupItemKeys = getGroupItemKeys.get(),
        getBaseId = getBaseId.get(),
        sortGroupItemsByKeys = sortGroupItemsByKeys.get()
    )

    companion object {
        // @JvmStatic makes create callable from Java as a static method on
        // GroupItemsLoaderFactory, without going through Companion.
        @JvmStatic
        fun create(
            memoryRepository: Provider<GroupListCache>,
            getGroupItemKeys: Provider<CachedGroupItemsRepository>,
            getBaseId: Provider<SuspendAction>,
            sortGroupItemsByKeys: Provider<ItemKeyMatcher>
        ): GroupItemsLoaderFactory = GroupItemsLoaderFactory(
            memoryRepository = memoryRepository,
            getGroupItemKeys = getGroupItemKeys,
            getBaseId = getBaseId,
            sortGroupItemsByKeys = sortGroupItemsByKeys
        )

        // Lacking @JvmStatic, Java code reaches this only through
        // GroupItemsLoaderFactory.Companion.
        fun newInstance(
            memoryRepository: GroupListCache,
            getGroupItemKeys: CachedGroupItemsRepository,
            getBaseId: SuspendAction,
            sortGroupItemsByKeys: ItemKeyMatcher
        ): GroupItemsLoader = GroupItemsLoader(
            memoryRepository = memoryRepository,
            getGroupItemKeys = getGroupItemKeys,
            getBaseId = getBaseId,
            sortGroupItemsByKeys = sortGroupItemsByKeys
        )
    }
}
