package app.network.builder

import Ti.a_2
import gh.d_2

class VoipLoaderProvider(
            private val localRepository: a_2<VoipRepository>,
            private val memoryRepository: a_2<VoipSetting>
    ) : d_2<VoipLoader> {
    /**
     * Only wraps the two sources; nothing is resolved until get() runs.
     */
    companion object {
        @JvmStatic
        fun of(
                  localRepository: a_2<VoipRepository>,
                  memoryRepository: a_2<VoipSetting>
        ): VoipLoaderProvider =
                VoipLoaderProvider(localRepository, memoryRepository)

        /**
         * Builds directly from instances the caller already holds.
         */
        fun newInstance(
                localRepository: VoipRepository,
                memoryRepository: VoipSetting
        ): VoipLoader =
                VoipLoader(localRepository, memoryRepository)
    }

    /**
     * Returns a new VoipLoader each call, fetching both dependencies again.
     */
    override fun get(): VoipLoader {
        return newInstance(
                localRepository.get(),
                memoryRepository.get()
        )
    }
}
