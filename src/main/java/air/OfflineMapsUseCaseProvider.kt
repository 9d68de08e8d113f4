package air

import gh.d_2
import api.remote.MapApi

class OfflineMapsUseCaseProvider(
    private val api: Ti.a_2<MapApi>
) : d_2<OfflineMapsUseCase> {
    /**
     * Fetches the API and builds a new use case on every call.
     */
    override fun get(): OfflineMapsUseCase = createUseCase(api.get())

    companion object {
        @JvmStatic
        fun create(api: Ti.a_2<MapApi>): OfflineMapsUseCaseProvider =
            OfflineMapsUseCaseProvider(api)

        fun createUseCase(api: MapApi): OfflineMapsUseCase = OfflineMapsUseCase(api)
    }
}
