/*
 * Factory for FlagReader: get() resolves both repositories from their providers at call time and
 * passes them to createReader, so each call yields a new FlagReader. create() only stores the two
 * providers; nothing is resolved until get(). createReader lets a caller that already holds both
 * repositories build the same reader directly.
 */
package app.provider4

import dagger.internal.Factory
import javax.inject.Provider

internal class FlagReaderProvider(
    private val localRepositoryProvider: Provider<VoiceCommandsPreferences>,
    private val memoryRepositoryProvider: Provider<VoiceEnabledCacheSetting>,
) : Factory<FlagReader> {

    /**
     * Both providers are queried on every call, so whether the reader's repositories are shared
     * depends on their bindings.
     */
    override fun get(): FlagReader {
        return createReader(
            localRepository = localRepositoryProvider.get(),
            memoryRepository = memoryRepositoryProvider.get(),
        )
    }

    companion object {

        @JvmStatic
        fun create(
            localRepositoryProvider: Provider<VoiceCommandsPreferences>,
            memoryRepositoryProvider: Provider<VoiceEnabledCacheSetting>,
        ): FlagReaderProvider {
            return FlagReaderProvider(
                localRepositoryProvider = localRepositoryProvider,
                memoryRepositoryProvider = memoryRepositoryProvider,
            )
        }

        fun createReader(
            localRepository: VoiceCommandsPreferences,
            memoryRepository: VoiceEnabledCacheSetting,
        ): FlagReader {
            return FlagReader(
                localRepository = localRepository,
                memoryRepository = memoryRepository,
            )
        }
    }
}
