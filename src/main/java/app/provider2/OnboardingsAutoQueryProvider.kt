/*
 * Factory for OnboardingsAutoQuery. create() keeps a provider of the loader, and get() resolves it
 * and builds a fresh query each time. The nested factory holds only the two constructor calls and
 * is kept as a single companion instance.
 */
package app.provider2

import app.remoteconfig.OnboardingsAutoLoader
import javax.inject.Provider
import dagger.internal.Factory

class OnboardingsAutoQueryProvider(
        private val onboardingsAutoRepository: Provider<OnboardingsAutoLoader>
) : Factory<OnboardingsAutoQuery> {

    /**
     * The loader is fetched from its provider at this point, not when create() runs. The provider
     * is therefore first used on the first get() call.
     */
    override fun get(): OnboardingsAutoQuery = factory.createQuery(onboardingsAutoRepository.get())

    internal class OnboardingsAutoQueryProviderFactory {
        fun createProvider(
                onboardingsAutoRepository: Provider<OnboardingsAutoLoader>
        ): OnboardingsAutoQueryProvider {
            return OnboardingsAutoQueryProvider(onboardingsAutoRepository)
        }

        fun createQuery(
                onboardingsAutoRepository: OnboardingsAutoLoader
        ): OnboardingsAutoQuery {
            return OnboardingsAutoQuery(onboardingsAutoRepository)
        }
    }

    companion object {
        private val factory = OnboardingsAutoQueryProviderFactory()
        @JvmStatic
        fun create(
                onboardingsAutoRepository: Provider<OnboardingsAutoLoader>
        ): OnboardingsAutoQueryProvider {
            return factory.createProvider(onboardingsAutoRepository)
        }
    }
}
