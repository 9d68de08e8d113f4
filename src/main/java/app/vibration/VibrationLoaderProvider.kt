/*
 * Builds VibrationLoader instances for dependency injection, taking both repositories from their
 * providers.
 */
package app.vibration

import javax.inject.Provider
import dagger.internal.Factory

class VibrationLoaderProvider(
    private val localRepository: Provider<VibrationPreferences>,
    private val memoryRepository: Provider<VibrationSetting>,
) : Factory<VibrationLoader> {

    /**
     * Each call resolves both providers again and constructs a new loader, so whether loaders
     * share repositories depends on how those providers scope them.
     */
    override fun get(): VibrationLoader =
        newInstance(
            localRepository = localRepository.get(),
            memoryRepository = memoryRepository.get(),
        )

    companion object {
        // JvmStatic lets Java callers reach create directly on the class, not only through the
        // companion instance.
        @JvmStatic
        fun create(
            localRepository: Provider<VibrationPreferences>,
            memoryRepository: Provider<VibrationSetting>,
        ): VibrationLoaderProvider = VibrationLoaderProvider(localRepository, memoryRepository)

        fun newInstance(
            localRepository: VibrationPreferences,
            memoryRepository: VibrationSetting,
        ): VibrationLoader = VibrationLoader(localRepository, memoryRepository)
    }
}
