package app.group.visibility

class GroupSeenUseCaseFactory(
    private val localRepository: Ti.a_2<GroupVisibilityRepository>,
    private val getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>,
) : gh.d_2<GroupSeenUseCase> {
    /**
     * Every call builds a fresh GroupSeenUseCase, calling get() on both dependencies each time
     * rather than holding the results.
     */
    override fun get(): GroupSeenUseCase {
        return newInstance(localRepository.get(), getMemoryRepository.get())
    }
    companion object {
        @JvmStatic
        fun create(localRepository: Ti.a_2<GroupVisibilityRepository>, getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>) = GroupSeenUseCaseFactory(localRepository, getMemoryRepository)
        fun newInstance(localRepository: GroupVisibilityRepository, getMemoryRepository: GroupVisibilityFlagSelector) = GroupSeenUseCase(localRepository, getMemoryRepository)
    }
}
