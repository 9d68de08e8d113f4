/*
 * Builds LoginCodeUpdater instances for injection. Each get pulls a local store and a memory store
 * from their providers and passes both to a new LoginCodeUpdater, so whether stores are shared
 * depends on those providers. The static create wraps the two providers into this source, and
 * createUpdater builds an updater straight from ready stores.
 */
package app.logincode

import javax.inject.Provider

class LoginCodeUpdaterSource(
    private val localRepository: javax.inject.Provider<LocalLoginCodeStore>,
    private val memoryRepository: javax.inject.Provider<MemoryLoginCodeStore>
) : Provider<LoginCodeUpdater> {

    override fun get(): LoginCodeUpdater {
        return createUpdater(
            localRepository = localRepository.get(),
            memoryRepository = memoryRepository.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            localRepository: javax.inject.Provider<LocalLoginCodeStore>,
            memoryRepository: javax.inject.Provider<MemoryLoginCodeStore>
        ): LoginCodeUpdaterSource {
            return LoginCodeUpdaterSource(
                localRepository = localRepository,
                memoryRepository = memoryRepository
            )
        }

        @JvmStatic
        fun createUpdater(
            localRepository: LocalLoginCodeStore,
            memoryRepository: MemoryLoginCodeStore
        ): LoginCodeUpdater {
            return LoginCodeUpdater(
                localRepository = localRepository,
                memoryRepository = memoryRepository
            )
        }
    }
}
