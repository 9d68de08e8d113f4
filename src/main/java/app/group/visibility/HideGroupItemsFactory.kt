package app.group.visibility

class HideGroupItemsFactory(
    private val localRepository: Ti.a_2<GroupVisibilityRepository>,
    private val getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>
) : gh.d_2<HideGroupItemsVisibility> {

    /**
     * Both dependencies are resolved on every call, and a new use case is built around them.
     */
    override fun get(): HideGroupItemsVisibility {
        return HideGroupItemsFactory.createHideGroupItems(localRepository.get(), getMemoryRepository.get())
    }

    companion object {
        fun createHideGroupItems(
            localRepository: GroupVisibilityRepository,
            getMemoryRepository: GroupVisibilityFlagSelector
        ): HideGroupItemsVisibility {
            return HideGroupItemsVisibility(localRepository, getMemoryRepository)
        }

        /**
         * Static entry point for Java callers. It keeps the providers unresolved until get() is
         * called.
         */
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<GroupVisibilityRepository>,
            getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>
        ): HideGroupItemsFactory {
            return HideGroupItemsFactory(localRepository, getMemoryRepository)
        }
    }
}
