/*
 * A Provider that builds a new AutoAssignFilterUseCase on every get(), taking a repository from
 * the wrapped provider each time. The companion holds static factories for the provider and for a
 * use case.
 */
package app.autoassign2

import air.FilterRepository
import javax.inject.Provider

class AutoAssignFilterUseCaseProvider(
    private val repositoryProvider: Provider<FilterRepository>
) : Provider<AutoAssignFilterUseCase> {
    override fun get(): AutoAssignFilterUseCase {
        return createUseCase(repositoryProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(repositoryProvider: Provider<FilterRepository>): AutoAssignFilterUseCaseProvider {
            return AutoAssignFilterUseCaseProvider(repositoryProvider)
        }

        /**
         * Each call builds a new use case around the repository it is given.
         */
        fun createUseCase(repository: FilterRepository) : AutoAssignFilterUseCase {
            return AutoAssignFilterUseCase(repository)
        }
    }
}
