package app.group.visibility

class GroupFlowUseCaseFactory(
    private val localRepository: Ti.a_2<GroupVisibilityRepository>,
    private val getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>,
) : gh.d_2<GroupFlowUseCase> {
    /**
     * Every call builds a fresh GroupFlowUseCase, calling get() on both dependencies each time
     * rather than holding the results.
     */
    override fun get(): GroupFlowUseCase {
        return newInstance(localRepository.get(), getMemoryRepository.get())
    }
    companion object {
        @JvmStatic
        fun create(localRepository: Ti.a_2<GroupVisibilityRepository>, getMemoryRepository: Ti.a_2<GroupVisibilityFlagSelector>) = GroupFlowUseCaseFactory(localRepository, getMemoryRepository)
        fun newInstance(localRepository: GroupVisibilityRepository, getMemoryRepository: GroupVisibilityFlagSelector) = GroupFlowUseCase(localRepository, getMemoryRepository)
    }
}
