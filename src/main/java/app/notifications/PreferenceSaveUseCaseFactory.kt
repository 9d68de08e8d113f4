/*
 * Injection factory for PreferenceSaveUseCase, holding providers for both stores and resolving
 * them only inside get.
 */
package app.notifications

import app.local.CounterLocalRepository
import app.notifications2.NotificationLocalStore
import dagger.internal.Factory
import javax.inject.Provider

class PreferenceSaveUseCaseFactory(
    private val preferencesRepository: Provider<NotificationLocalStore>,
    private val localRepository: Provider<CounterLocalRepository>,
) : Factory<PreferenceSaveUseCase> {

    /**
     * The preferences store is resolved before the local repository, and each call yields a
     * separate use case.
     */
    override fun get(): PreferenceSaveUseCase =
        newInstance(preferencesRepository.get(), localRepository.get())

    companion object {
        @JvmStatic
        fun create(
            preferencesRepository: Provider<NotificationLocalStore>,
            localRepository: Provider<CounterLocalRepository>,
        ): PreferenceSaveUseCaseFactory =
            PreferenceSaveUseCaseFactory(preferencesRepository, localRepository)

        // Parameter order mirrors the constructor: preferences store first, local repository
        // second.
        fun newInstance(
            preferencesRepository: NotificationLocalStore,
            localRepository: CounterLocalRepository,
        ): PreferenceSaveUseCase = PreferenceSaveUseCase(preferencesRepository, localRepository)
    }
}
