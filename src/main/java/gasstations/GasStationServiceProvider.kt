package gasstations

import javax.inject.Provider

class GasStationServiceProvider(
    private val api: Provider<GasStationApi>
): gh.d_2<GasStationService> {
    /**
     * Each call builds a new GasStationService around whatever api.get() returns at that moment.
     */
    override fun get() = newInstance(api.get())

    companion object {
        @JvmStatic
        fun create(api: Provider<GasStationApi>): GasStationServiceProvider =
            GasStationServiceProvider(api)

        fun newInstance(api: GasStationApi): GasStationService =
            GasStationService(api)
    }
}
