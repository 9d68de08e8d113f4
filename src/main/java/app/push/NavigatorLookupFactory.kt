/*
 * Dagger factory that resolves the repository provider on every get() call and builds a new
 * NavigatorLookup from it each time.
 */
package app.push

import air.DriverStateRepository
import dagger.internal.Factory
import javax.inject.Provider

class NavigatorLookupFactory(
    private val stateRepository: Provider<DriverStateRepository>,
) : Factory<NavigatorLookup> {

    override fun get(): NavigatorLookup = createLookup(stateRepository.get())

    companion object {

        // Only wraps the provider, and resolution waits until get().
        @JvmStatic
        fun create(
            stateRepository: Provider<DriverStateRepository>,
        ): NavigatorLookupFactory =
            NavigatorLookupFactory(stateRepository = stateRepository)

        // Builds from a repository that has already been resolved, without going through a
        // provider.
        fun createLookup(stateRepository: DriverStateRepository): NavigatorLookup =
            NavigatorLookup(stateRepository = stateRepository)
    }
}
