/*
 * Creates EditFilterViewModel from a SavedStateHandle supplied at runtime plus a FilterViewModel
 * taken from a Provider. The instance method resolves the provider and delegates to the static
 * createViewModel, which also serves callers holding a ready interactor.
 */
package app.autofilter

import androidx.lifecycle.SavedStateHandle
import app.autoassign2.FilterViewModel
import com.quararo.auto_assign_filters.edit.EditFilterViewModel
import javax.inject.Provider

class EditFilterViewModelFactory(
    private val editFilterInteractor: Provider<FilterViewModel>) {

    /**
     * The provider is resolved per call, so each view model receives the instance the provider
     * yields at that moment.
     */
    fun createViewModel(
        savedStateHandle: SavedStateHandle): EditFilterViewModel {
        return Companion.createViewModel(
            savedStateHandle,
            editFilterInteractor.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            editFilterInteractor: Provider<FilterViewModel>) =
            EditFilterViewModelFactory(
                editFilterInteractor
            )

        fun createViewModel(
            savedStateHandle: SavedStateHandle,
            editFilterInteractor: FilterViewModel) =
            EditFilterViewModel(
                savedStateHandle,
                editFilterInteractor
            )
    }
}
