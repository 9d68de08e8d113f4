/*
 * Injection factory for PreferenceSyncUseCase; like the save factory, it resolves both providers
 * only when get is called.
 */
package app.notifications

import app.local.CounterLocalRepository
import app.notifications2.NotificationLocalStore
import dagger.internal.Factory
import javax.inject.Provider

class PreferenceSyncUseCaseFactory(
    private val preferencesRepository: Provider<NotificationLocalStore>,
    private val localRepository: Provider<CounterLocalRepository>,
) : Factory<PreferenceSyncUseCase> {

    /**
     * Each call resolves the preferences store and then the local repository, and wraps them in a
     * new use case.
     */
    override fun get(): PreferenceSyncUseCase =
        newInstance(preferencesRepository.get(), localRepository.get())

    companion object {
        // create only stores the providers, and nothing is resolved until get runs.
        @JvmStatic
        fun create(
            preferencesRepository: Provider<NotificationLocalStore>,
            localRepository: Provider<CounterLocalRepository>,
        ): PreferenceSyncUseCaseFactory =
            PreferenceSyncUseCaseFactory(preferencesRepository, localRepository)

        fun newInstance(
            preferencesRepository: NotificationLocalStore,
            localRepository: CounterLocalRepository,
        ): PreferenceSyncUseCase = PreferenceSyncUseCase(preferencesRepository, localRepository)
    }
}
