/*
 * Dagger factory that builds a new VoipLoader on each get call. of wraps the two providers, and
 * newInstance builds a loader directly from ready instances.
 */
package app.network.builder

import javax.inject.Provider
import dagger.internal.Factory

class VoipLoaderProvider(
            private val localRepository: Provider<VoipRepository>,
            private val memoryRepository: Provider<VoipSetting>
    ) : Factory<VoipLoader> {
    companion object {
        @JvmStatic
        fun of(
                  localRepository: Provider<VoipRepository>,
                  memoryRepository: Provider<VoipSetting>
        ): VoipLoaderProvider =
                VoipLoaderProvider(localRepository, memoryRepository)

        fun newInstance(
                localRepository: VoipRepository,
                memoryRepository: VoipSetting
        ): VoipLoader =
                VoipLoader(localRepository, memoryRepository)
    }

    /**
     * Both providers are resolved again on every call, so whether the repositories are shared
     * depends on the providers supplied.
     */
    override fun get(): VoipLoader {
        return newInstance(
                localRepository.get(),
                memoryRepository.get()
        )
    }
}
