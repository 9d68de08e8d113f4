package app.group

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction

class GroupItemsLoaderProvider internal constructor(
    private val localRepository: Ti.a_2<LocalGroupItemsRepository>,
    private val getMemoryRepository: Ti.a_2<MemoryRepositorySelector>,
    private val getBaseId: Ti.a_2<SuspendAction>
) : gh.d_2<GroupItemsLoader> {

    /**
     * Each call builds a new loader from whatever the three dependency getters return; no instance
     * is kept.
     */
    override fun get(): GroupItemsLoader {
        return createLoader(localRepository.get(), getMemoryRepository.get(), getBaseId.get())
    }

    companion object {
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<LocalGroupItemsRepository>,
            getMemoryRepository: Ti.a_2<MemoryRepositorySelector>,
            getBaseId: Ti.a_2<SuspendAction>
        ): GroupItemsLoaderProvider =
            GroupItemsLoaderProvider(localRepository, getMemoryRepository, getBaseId)

        /**
         * Direct construction for callers that already hold the dependencies, skipping the
         * wrappers.
         */
        fun createLoader(
            localRepository: LocalGroupItemsRepository,
            getMemoryRepository: MemoryRepositorySelector,
            getBaseId: SuspendAction
        ): GroupItemsLoader =
            GroupItemsLoader(localRepository, getMemoryRepository, getBaseId)
    }
}
