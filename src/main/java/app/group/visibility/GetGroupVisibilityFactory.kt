package app.group.visibility

class GetGroupVisibilityFactory(
    private val localRepository: Ti.a_2<GroupVisibilityRepository>,
    private val getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>
) : gh.d_2<GetGroupVisibilityFlag> {

    /**
     * Both dependencies are resolved on every call, and a new use case is built around them.
     */
    override fun get(): GetGroupVisibilityFlag {
        return GetGroupVisibilityFactory.createGetVisibility(localRepository.get(), getMemoryRepository.get())
    }

    companion object {
        fun createGetVisibility(
            localRepository: GroupVisibilityRepository,
            getMemoryRepository: GroupVisibilityFlagSelector
        ): GetGroupVisibilityFlag {
            return GetGroupVisibilityFlag(localRepository, getMemoryRepository)
        }

        /**
         * Static entry point for Java callers. It keeps the providers unresolved until get() is
         * called.
         */
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<GroupVisibilityRepository>,
            getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>
        ): GetGroupVisibilityFactory {
            return GetGroupVisibilityFactory(localRepository, getMemoryRepository)
        }
    }
}
