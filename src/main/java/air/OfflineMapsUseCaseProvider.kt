/*
 * Dagger factory for OfflineMapsUseCase. Each get() resolves the MapApi provider and builds a new
 * use case through createUseCase. create only wraps the provider.
 */
package air

import dagger.internal.Factory
import api.remote.MapApi
import javax.inject.Provider

class OfflineMapsUseCaseProvider(
    private val api: Provider<MapApi>
) : Factory<OfflineMapsUseCase> {
    override fun get(): OfflineMapsUseCase = createUseCase(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<MapApi>): OfflineMapsUseCaseProvider =
            OfflineMapsUseCaseProvider(api)

        fun createUseCase(api: MapApi): OfflineMapsUseCase = OfflineMapsUseCase(api)
    }
}
