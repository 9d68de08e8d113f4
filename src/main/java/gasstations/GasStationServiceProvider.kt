/*
 * Dagger factory for GasStationService. create keeps a Provider of GasStationApi. Each get() takes
 * an API from that provider and builds a fresh service through newInstance.
 */
package gasstations

import javax.inject.Provider
import dagger.internal.Factory

class GasStationServiceProvider(
    private val api: Provider<GasStationApi>
): Factory<GasStationService> {
    override fun get() = newInstance(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<GasStationApi>): GasStationServiceProvider =
            GasStationServiceProvider(api)

        fun newInstance(api: GasStationApi): GasStationService =
            GasStationService(api)
    }
}
