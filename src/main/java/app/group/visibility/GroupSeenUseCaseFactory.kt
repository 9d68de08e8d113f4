package app.group.visibility

import javax.inject.Provider
import dagger.internal.Factory

/**
 * Builds GroupSeenUseCase from providers. Each get() call asks both providers again and returns a
 * new use case.
 */
class GroupSeenUseCaseFactory(
    private val localRepository: Provider<GroupVisibilityRepository>,
    private val getMemoryRepository: Provider<GroupVisibilityFlagSelector>,
) : Factory<GroupSeenUseCase> {
    override fun get(): GroupSeenUseCase {
        return newInstance(localRepository.get(), getMemoryRepository.get())
    }
    companion object {
        @JvmStatic
        fun create(localRepository: Provider<GroupVisibilityRepository>, getMemoryRepository: Provider<GroupVisibilityFlagSelector>) = GroupSeenUseCaseFactory(localRepository, getMemoryRepository)
        /**
         * Builds a use case straight from dependencies that are already resolved, without going
         * through the providers.
         */
        fun newInstance(localRepository: GroupVisibilityRepository, getMemoryRepository: GroupVisibilityFlagSelector) = GroupSeenUseCase(localRepository, getMemoryRepository)
    }
}
