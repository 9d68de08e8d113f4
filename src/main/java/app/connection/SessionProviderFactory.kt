/*
 * Dagger factory that, on each get(), takes ConnectionCache from its provider and builds a fresh
 * SessionProvider around it; create() and createSessionProvider() are static entry points for the
 * same steps.
 */
package app.connection

import dagger.internal.Factory
import javax.inject.Provider

class SessionProviderFactory(private val memoryRepository: Provider<ConnectionCache>) :
    Factory<SessionProvider> {
    override fun get(): SessionProvider = createSessionProvider(
        memoryRepository.get()
    )

    companion object {
        @JvmStatic
        fun create(memoryRepository: Provider<ConnectionCache>): SessionProviderFactory =
            SessionProviderFactory(memoryRepository)

        fun createSessionProvider(memoryRepository: ConnectionCache): SessionProvider =
            SessionProvider(memoryRepository)
    }
}
