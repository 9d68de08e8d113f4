/*
 * Builds LoginCodeProvider instances for injection. Each get pulls a local store and a memory
 * store from their providers and passes both to a new LoginCodeProvider, so whether stores are
 * shared depends on those providers. The static create wraps the two providers into this source,
 * and createProvider builds a LoginCodeProvider straight from ready stores.
 */
package app.logincode

import javax.inject.Provider

class LoginCodeProviderSource(
    private val localRepository: javax.inject.Provider<LocalLoginCodeStore>,
    private val memoryRepository: javax.inject.Provider<MemoryLoginCodeStore>
) : Provider<LoginCodeProvider> {

    override fun get(): LoginCodeProvider {
        return createProvider(
            localRepository = localRepository.get(),
            memoryRepository = memoryRepository.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            localRepository: javax.inject.Provider<LocalLoginCodeStore>,
            memoryRepository: javax.inject.Provider<MemoryLoginCodeStore>
        ): LoginCodeProviderSource {
            return LoginCodeProviderSource(
                localRepository = localRepository,
                memoryRepository = memoryRepository
            )
        }

        @JvmStatic
        fun createProvider(
            localRepository: LocalLoginCodeStore,
            memoryRepository: MemoryLoginCodeStore
        ): LoginCodeProvider {
            return LoginCodeProvider(
                localRepository = localRepository,
                memoryRepository = memoryRepository
            )
        }
    }
}
