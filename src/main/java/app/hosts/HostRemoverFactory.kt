/*
 * Dagger factory for HostRemover that takes the LoginRequest from its provider on every get call.
 */
package app.hosts

import javax.inject.Provider
import dagger.internal.Factory

internal class HostRemoverFactory(
    private val memoryRepository: Provider<LoginRequest>
) : Factory<HostRemover> {

    override fun get(): HostRemover = newInstance(memoryRepository.get())

    companion object {
        // create wraps the provider, and newInstance builds a remover from a repository instance.
        @JvmStatic
        fun create(memoryRepository: Provider<LoginRequest>): HostRemoverFactory =
            HostRemoverFactory(memoryRepository)

        fun newInstance(memoryRepository: LoginRequest): HostRemover =
            HostRemover(memoryRepository)
    }
}
