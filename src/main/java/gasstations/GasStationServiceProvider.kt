package gasstations

class GasStationServiceProvider(
    private val api: Ti.a_2<GasStationApi>
): gh.d_2<GasStationService> {
    /**
     * Each call builds a new GasStationService around whatever api.get() returns at that moment.
     */
    override fun get() = newInstance(api.get())

    companion object {
        @JvmStatic
        fun create(api: Ti.a_2<GasStationApi>): GasStationServiceProvider =
            GasStationServiceProvider(api)

        fun newInstance(api: GasStationApi): GasStationService =
            GasStationService(api)
    }
}
