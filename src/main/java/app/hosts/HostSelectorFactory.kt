/*
 * Dagger factory for HostSelector that takes the LoginRequest from its provider on every get call.
 */
package app.hosts

import javax.inject.Provider
import dagger.internal.Factory

internal class HostSelectorFactory(
    private val memoryRepository: Provider<LoginRequest>
) : Factory<HostSelector> {

    override fun get(): HostSelector = newInstance(memoryRepository.get())

    companion object {
        // create wraps the provider, and newInstance builds a selector from a repository instance.
        @JvmStatic
        fun create(memoryRepository: Provider<LoginRequest>): HostSelectorFactory =
            HostSelectorFactory(memoryRepository)

        fun newInstance(memoryRepository: LoginRequest): HostSelector =
            HostSelector(memoryRepository)
    }
}
