package payment.guid

import javax.inject.Provider
import gh.d_2

class GuidProviderModule(
    private val memoryRepository: Provider<GuidStore>,
) : d_2<GuidProvider> {

    /**
     * Every get() creates a new GuidProvider, but all share whatever GuidStore the dependency
     * yields.
     */
    override fun get(): GuidProvider = provideGuidProvider(memoryRepository.get())

    companion object Factory {
        @JvmStatic
        fun create(memoryRepository: Provider<GuidStore>): GuidProviderModule {
            return GuidProviderModule(memoryRepository)
        }

        fun provideGuidProvider(memoryRepository: GuidStore): GuidProvider {
            return GuidProvider(memoryRepository)
        }
    }
}
