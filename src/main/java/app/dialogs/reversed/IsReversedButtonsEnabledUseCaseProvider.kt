/*
 * Supplies IsReversedButtonsEnabledUseCase instances for dependency injection. Each instance is
 * built from repositories fetched through the given providers when get() runs. The companion's
 * create wraps the two providers, and createUseCase builds a use case directly from ready
 * repositories.
 */
package app.dialogs.reversed

import javax.inject.Provider

class IsReversedButtonsEnabledUseCaseProvider(
    private val localRepositoryProvider: Provider<ReversedButtonsLocalRepository>,
    private val memoryRepositoryProvider: Provider<ReversedButtonsMemoryRepository>
) : Provider<IsReversedButtonsEnabledUseCase> {

    companion object {

        @JvmStatic
        fun create(
            localRepositoryProvider: Provider<ReversedButtonsLocalRepository>,
            memoryRepositoryProvider: Provider<ReversedButtonsMemoryRepository>
        ) = IsReversedButtonsEnabledUseCaseProvider(
            localRepositoryProvider, memoryRepositoryProvider
        )

        fun createUseCase(
            localRepository: ReversedButtonsLocalRepository,
            memoryRepository: ReversedButtonsMemoryRepository
        ): IsReversedButtonsEnabledUseCase {
            return IsReversedButtonsEnabledUseCase(
                localRepository, memoryRepository
            )
        }

    }

    /**
     * Each call asks both providers again and returns a fresh use case. Whether the repositories
     * behind it are shared depends on how those providers are scoped.
     */
    override fun get(): IsReversedButtonsEnabledUseCase {
        return createUseCase(
            localRepository = localRepositoryProvider.get(),
            memoryRepository = memoryRepositoryProvider.get()
        )
    }

}
