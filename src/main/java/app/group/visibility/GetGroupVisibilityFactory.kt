/*
 * Builds GetGroupVisibilityFlag objects for Dagger. get() pulls a repository and a flag selector
 * from their providers and passes them to createGetVisibility. The static create wraps the two
 * providers in a new factory, so no dependency is resolved until get() runs.
 */
package app.group.visibility

import javax.inject.Provider
import dagger.internal.Factory

class GetGroupVisibilityFactory(
    private val localRepository: Provider<GroupVisibilityRepository>,
    private val getMemoryRepository: Provider<GroupVisibilityFlagSelector>
) : Factory<GetGroupVisibilityFlag> {

    override fun get(): GetGroupVisibilityFlag {
        // Both providers are queried again on every call, so any sharing of the repository or
        // selector depends on how those providers are bound.
        return GetGroupVisibilityFactory.createGetVisibility(localRepository.get(), getMemoryRepository.get())
    }

    companion object {
        fun createGetVisibility(
            localRepository: GroupVisibilityRepository,
            getMemoryRepository: GroupVisibilityFlagSelector
        ): GetGroupVisibilityFlag {
            return GetGroupVisibilityFlag(localRepository, getMemoryRepository)
        }

        @JvmStatic
        fun create(
            localRepository: Provider<GroupVisibilityRepository>,
            getMemoryRepository: Provider<GroupVisibilityFlagSelector>
        ): GetGroupVisibilityFactory {
            return GetGroupVisibilityFactory(localRepository, getMemoryRepository)
        }
    }
}
