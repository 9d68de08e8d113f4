package app.group

class ZoneItemKeysStorerProvider internal constructor(
    private val localRepository: Ti.a_2<LocalGroupItemsRepository>,
    private val getMemoryRepository: Ti.a_2<MemoryRepositorySelector>,
) : gh.d_2<ZoneItemKeysStorer> {

    companion object {
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<LocalGroupItemsRepository>,
            getMemoryRepository: Ti.a_2<MemoryRepositorySelector>
        ): ZoneItemKeysStorerProvider {
            return ZoneItemKeysStorerProvider(localRepository, getMemoryRepository)
        }

        /**
         * Direct construction when the dependencies are already in hand.
         */
        fun createStorer(localRepository: LocalGroupItemsRepository, getMemoryRepository: MemoryRepositorySelector): ZoneItemKeysStorer {
            return ZoneItemKeysStorer(localRepository, getMemoryRepository)
        }
    }

    /**
     * Builds a new storer on every call from whatever the two dependency getters return; nothing
     * is kept.
     */
    override fun get(): ZoneItemKeysStorer {
        val localRepository: LocalGroupItemsRepository = localRepository.get()
        val memoryRepo: MemoryRepositorySelector = getMemoryRepository.get()
        return createStorer(localRepository, memoryRepo)
    }
}
