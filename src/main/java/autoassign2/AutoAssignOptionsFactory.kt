/*
 * Builds a FilterOptionsViewModel for a FilterOption paired with an AutoAssignFilterViewModel. The
 * instance method pulls a new interactor from the Provider on each call and delegates to the
 * companion overload, which callers that already hold an interactor can use directly.
 */
package autoassign2

import app.autoassign2.AutoAssignFilterViewModel
import com.quararo.auto_assign_filters.options.FilterOptionsViewModel
import com.priravik.driver.domain.model.FilterOption
import javax.inject.Provider

class AutoAssignOptionsFactory(
        private val interactor: Provider<AutoAssignFilterViewModel>
) {
    fun createOptions(filterOption: FilterOption): FilterOptionsViewModel {
        return createOptions(filterOption, interactor.get())
    }

    companion object {
        fun createOptions(filterOption: FilterOption,
                          interactor: AutoAssignFilterViewModel): FilterOptionsViewModel {
            return FilterOptionsViewModel(filterOption, interactor)
        }

        @JvmStatic
        fun create(interactor: Provider<AutoAssignFilterViewModel>): AutoAssignOptionsFactory {
            return AutoAssignOptionsFactory(interactor)
        }
    }
}
