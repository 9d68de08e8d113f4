package app.groupitems

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.group.CachedGroupItemsRepository
import app.group.ItemKeyMatcher

class GroupItemsLoaderFactory(
    private val memoryRepository: Ti.a_2<GroupListCache>,
    private val getGroupItemKeys: Ti.a_2<CachedGroupItemsRepository>,
    private val getBaseId: Ti.a_2<SuspendAction>,
    private val sortGroupItemsByKeys: Ti.a_2<ItemKeyMatcher>
) : gh.d_2<GroupItemsLoader> {

    /**
     * Each call builds a new loader from the current get() results of all four fields.
     */
    override fun get(): GroupItemsLoader = newInstance(
        memoryRepository = memoryRepository.get(),
        getGroupItemKeys = getGroupItemKeys.get(),
        getBaseId = getBaseId.get(),
        sortGroupItemsByKeys = sortGroupItemsByKeys.get()
    )

    companion object {
        // Lets Java callers invoke create directly on GroupItemsLoaderFactory instead of through
        // Companion.
        @JvmStatic
        fun create(
            memoryRepository: Ti.a_2<GroupListCache>,
            getGroupItemKeys: Ti.a_2<CachedGroupItemsRepository>,
            getBaseId: Ti.a_2<SuspendAction>,
            sortGroupItemsByKeys: Ti.a_2<ItemKeyMatcher>
        ): GroupItemsLoaderFactory = GroupItemsLoaderFactory(
            memoryRepository = memoryRepository,
            getGroupItemKeys = getGroupItemKeys,
            getBaseId = getBaseId,
            sortGroupItemsByKeys = sortGroupItemsByKeys
        )

        // Takes already-resolved dependencies; without JvmStatic, Java reaches it only through
        // Companion.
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
