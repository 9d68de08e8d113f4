package app.vibration

class VibrationLoaderProvider(
    private val localRepository: Ti.a_2<VibrationPreferences>,
    private val memoryRepository: Ti.a_2<VibrationSetting>,
) : gh.d_2<VibrationLoader> {

    /**
     * Each call builds a new loader and calls get() on both dependencies again.
     */
    override fun get(): VibrationLoader =
        newInstance(
            localRepository = localRepository.get(),
            memoryRepository = memoryRepository.get(),
        )

    companion object {
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<VibrationPreferences>,
            memoryRepository: Ti.a_2<VibrationSetting>,
        ): VibrationLoaderProvider = VibrationLoaderProvider(localRepository, memoryRepository)

        // Builds a loader from dependencies the caller has already resolved, skipping the provider
        // wrappers.
        fun newInstance(
            localRepository: VibrationPreferences,
            memoryRepository: VibrationSetting,
        ): VibrationLoader = VibrationLoader(localRepository, memoryRepository)
    }
}
