package gasstations

class StartGasRefuelUseCaseProvider(
    private val remoteRepository: Ti.a_2<GasStationService>
) : gh.d_2<StartGasRefuelUseCase> {
    /**
     * Every get() builds a new use case, so nothing is cached here.
     */
    override fun get(): StartGasRefuelUseCase = newInstance(remoteRepository.get())

    companion object {
        // JvmStatic exposes create as a static method for Java callers.
        @JvmStatic
        fun create(remoteRepository: Ti.a_2<GasStationService>): StartGasRefuelUseCaseProvider =
            StartGasRefuelUseCaseProvider(remoteRepository)

        fun newInstance(remoteRepository: GasStationService): StartGasRefuelUseCase =
            StartGasRefuelUseCase(remoteRepository)
    }
}
