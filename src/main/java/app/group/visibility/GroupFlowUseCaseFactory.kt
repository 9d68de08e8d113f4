package app.group.visibility

import javax.inject.Provider
import dagger.internal.Factory

/**
 * Builds GroupFlowUseCase from providers. Each get() call asks both providers again and returns a
 * new use case.
 */
class GroupFlowUseCaseFactory(
    private val localRepository: Provider<GroupVisibilityRepository>,
    private val getMemoryRepository: Provider<GroupVisibilityFlagSelector>,
) : Factory<GroupFlowUseCase> {
    override fun get(): GroupFlowUseCase {
        return newInstance(localRepository.get(), getMemoryRepository.get())
    }
    companion object {
        @JvmStatic
        fun create(localRepository: Provider<GroupVisibilityRepository>, getMemoryRepository: Provider<GroupVisibilityFlagSelector>) = GroupFlowUseCaseFactory(localRepository, getMemoryRepository)
        /**
         * Builds a use case straight from dependencies that are already resolved, without going
         * through the providers.
         */
        fun newInstance(localRepository: GroupVisibilityRepository, getMemoryRepository: GroupVisibilityFlagSelector) = GroupFlowUseCase(localRepository, getMemoryRepository)
    }
}
