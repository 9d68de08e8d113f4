package payment.guid

import Ti.a_2
import gh.d_2

class GuidProviderModule(
    private val memoryRepository: a_2<GuidStore>,
) : d_2<GuidProvider> {

    /**
     * Every get() creates a new GuidProvider, but all share whatever GuidStore the dependency
     * yields.
     */
    override fun get(): GuidProvider = provideGuidProvider(memoryRepository.get())

    companion object Factory {
        @JvmStatic
        fun create(memoryRepository: a_2<GuidStore>): GuidProviderModule {
            return GuidProviderModule(memoryRepository)
        }

        fun provideGuidProvider(memoryRepository: GuidStore): GuidProvider {
            return GuidProvider(memoryRepository)
        }
    }
}
