/*
 * Dagger factory that gives a new GuidProvider wired to the GuidStore it takes from its provider
 * on each get() call.
 */
package payment.guid

import javax.inject.Provider

class GuidProviderModule(
    private val memoryRepository: Provider<GuidStore>,
) : dagger.internal.Factory<GuidProvider> {

    override fun get(): GuidProvider = provideGuidProvider(memoryRepository.get())

    companion object Factory {
        @JvmStatic
        fun create(memoryRepository: Provider<GuidStore>): GuidProviderModule {
            // The factory only holds the provider; the store is resolved when get() runs.
            return GuidProviderModule(memoryRepository)
        }

        fun provideGuidProvider(memoryRepository: GuidStore): GuidProvider {
            return GuidProvider(memoryRepository)
        }
    }
}
