package gasstations

class FetchGasStationsUseCaseProvider(
    private val remoteRepository: Ti.a_2<GasStationService>
) : gh.d_2<FetchGasStationsUseCase> {
    /**
     * Every get() builds a new use case, so nothing is cached here.
     */
    override fun get(): FetchGasStationsUseCase = newInstance(remoteRepository.get())
    
    companion object {
        // JvmStatic exposes create as a static method for Java callers.
        @JvmStatic
        fun create(remoteRepository: Ti.a_2<GasStationService>): FetchGasStationsUseCaseProvider =
            FetchGasStationsUseCaseProvider(remoteRepository)

        fun newInstance(remoteRepository: GasStationService): FetchGasStationsUseCase =
            FetchGasStationsUseCase(remoteRepository)
    }
}
