/*
 * Builds IsKeepScreenOn instances for Dagger from two providers. create only wraps the providers;
 * get pulls one local and one memory repository from them and passes both to newInstance, which
 * calls the constructor directly.
 */
package app.repository2

import dagger.internal.Factory
import javax.inject.Provider

public class KeepScreenOnUseCaseProvider(
    private val localRepository: Provider<KeepScreenOnLocalRepository>,
    private val memoryRepository: Provider<MemoryKeepScreenOnRepository>
) : Factory<IsKeepScreenOn> {

    override fun get(): IsKeepScreenOn {
        // The providers are queried on every get, so each call builds a new IsKeepScreenOn around
        // whatever repositories the providers return at that moment.
        return newInstance(
            localRepository.get(),
            memoryRepository.get()
        )
    }

    public companion object {
        @JvmStatic
        public fun create(
            localRepository: Provider<KeepScreenOnLocalRepository>,
            memoryRepository: Provider<MemoryKeepScreenOnRepository>
        ): KeepScreenOnUseCaseProvider {
            return KeepScreenOnUseCaseProvider(localRepository, memoryRepository)
        }

        public fun newInstance(
            localRepository: KeepScreenOnLocalRepository,
            memoryRepository: MemoryKeepScreenOnRepository
        ): IsKeepScreenOn {
            return IsKeepScreenOn(localRepository, memoryRepository)
        }
    }
}
