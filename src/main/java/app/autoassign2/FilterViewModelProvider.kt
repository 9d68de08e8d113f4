/*
 * A Provider that creates a new FilterViewModel on every get(), taking a repository from the
 * wrapped provider each time. The companion holds static factories for the provider and for a view
 * model.
 */
package app.autoassign2

import air.FilterRepository
import javax.inject.Provider

class FilterViewModelProvider(
    private val repositoryProvider: Provider<FilterRepository>
) : Provider<FilterViewModel> {
    override fun get(): FilterViewModel {
        return createViewModel(repositoryProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(repositoryProvider: Provider<FilterRepository>): FilterViewModelProvider {
            return FilterViewModelProvider(repositoryProvider)
        }

        /**
         * Each call returns a new view model, so no state is shared between callers.
         */
        fun createViewModel(repository: FilterRepository) : FilterViewModel {
            return FilterViewModel(repository)
        }
    }
}
