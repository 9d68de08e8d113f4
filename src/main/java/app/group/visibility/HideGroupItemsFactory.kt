/*
 * Builds HideGroupItemsVisibility objects for Dagger. get() resolves the repository and selector
 * from their providers and passes them to createHideGroupItems. create stores the providers in a
 * new factory, so nothing is resolved until get() is called.
 */
package app.group.visibility

import javax.inject.Provider
import dagger.internal.Factory

class HideGroupItemsFactory(
    private val localRepository: Provider<GroupVisibilityRepository>,
    private val getMemoryRepository: Provider<GroupVisibilityFlagSelector>
) : Factory<HideGroupItemsVisibility> {

    override fun get(): HideGroupItemsVisibility {
        // The providers are queried on every call, and no built object is cached here.
        return HideGroupItemsFactory.createHideGroupItems(localRepository.get(), getMemoryRepository.get())
    }

    companion object {
        fun createHideGroupItems(
            localRepository: GroupVisibilityRepository,
            getMemoryRepository: GroupVisibilityFlagSelector
        ): HideGroupItemsVisibility {
            return HideGroupItemsVisibility(localRepository, getMemoryRepository)
        }

        @JvmStatic
        fun create(
            localRepository: Provider<GroupVisibilityRepository>,
            getMemoryRepository: Provider<GroupVisibilityFlagSelector>
        ): HideGroupItemsFactory {
            return HideGroupItemsFactory(localRepository, getMemoryRepository)
        }
    }
}
