/*
 * Hosts a CurrentOrderViewModel kept in this fragment's own view-model store and shows its
 * download errors as toasts. The view model is made lazily on the first read of viewModel:
 * createViewModelLazy looks in the store and, only if nothing is stored there, calls the factory,
 * which takes an instance from the injected provider.
 */
package app.intercity.ui

import javax.inject.Provider
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.intercity.order.CurrentOrderViewModel
import app.ui.helpers.showExceptionToast as showError

class ViewModelHostFragment : SharedIntercityPassengerListFragment<CurrentOrderViewModel>() {

    /**
     * Must be set through ViewModelInjector before viewModel is first read.
     */
    lateinit var viewModelProvider: Provider<CurrentOrderViewModel>

    /**
     * Resolves to this fragment itself, so the store and creation extras used below are the
     * fragment's own.
     */
    private val navStoreOwner: ViewModelStoreOwner
        get() = this

    // Scoped to this fragment; the view model itself comes from the injected provider.
    private val viewModelLazy: Lazy<CurrentOrderViewModel> = createViewModelLazy(
        CurrentOrderViewModel::class,
        { navStoreOwner.viewModelStore },
        {
            (navStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    modelClass: Class<T>,
                    extras: CreationExtras
                ): T {
                    return viewModelProvider.get() as T
                }
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first read of viewModel may create it, so viewModelProvider must already be set;
        // viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.downloadState.observe(viewLifecycleOwner, requireContext()::showError)
    }

    override val viewModel: CurrentOrderViewModel
        get() = viewModelLazy.value
}
