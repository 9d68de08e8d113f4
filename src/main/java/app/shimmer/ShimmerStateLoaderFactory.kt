/*
 * Supplies ShimmerStateLoader instances for injection. The static create stores the two providers.
 * get() resolves each provider and passes the results to createLoader, which calls the
 * constructor.
 */
package app.shimmer

import javax.inject.Provider
import dagger.internal.Factory

class ShimmerStateLoaderFactory(
    private val localRepository: Provider<ShimmerPreferences>,
    private val memoryRepository: Provider<ShimmerCache>,
) : Factory<ShimmerStateLoader> {
    /**
     * The providers are read again on every call, so each loader is new. Whether loaders share the
     * preferences and cache objects depends on those providers.
     */
    override fun get(): ShimmerStateLoader {
        return createLoader(
            this.localRepository.get(),
            this.memoryRepository.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            localRepository: Provider<ShimmerPreferences>,
            memoryRepository: Provider<ShimmerCache>
        ): ShimmerStateLoaderFactory {
            return ShimmerStateLoaderFactory(localRepository, memoryRepository)
        }

        fun createLoader(
            localRepository: ShimmerPreferences,
            memoryRepository: ShimmerCache
        ): ShimmerStateLoader {
            return ShimmerStateLoader(localRepository, memoryRepository)
        }
    }
}
