package gasstations

class SelectFiltersUseCaseProvider(
    private val remoteRepository: Ti.a_2<FuelPriceFetcher>
) : gh.d_2<SelectFiltersUseCase> {
    /**
     * Every get() builds a new use case, so nothing is cached here.
     */
    override fun get(): SelectFiltersUseCase = newInstance(remoteRepository.get())

    companion object {
        // JvmStatic exposes create as a static method for Java callers.
        @JvmStatic
        fun create(remoteRepository: Ti.a_2<FuelPriceFetcher>): SelectFiltersUseCaseProvider =
            SelectFiltersUseCaseProvider(remoteRepository)

        fun newInstance(remoteRepository: FuelPriceFetcher): SelectFiltersUseCase =
            SelectFiltersUseCase(remoteRepository)
    }
}
