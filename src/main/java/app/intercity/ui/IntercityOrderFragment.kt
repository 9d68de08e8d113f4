package app.intercity.ui

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import com.quararo.shared_intercity.order.SharedOrderViewModel
import sharedintercity.R

class IntercityOrderFragment : SharedIntercityPassengerListFragment<SharedOrderViewModel>() {

    /**
     * Must be set through OrderInjector before getViewModel first runs.
     */
    lateinit var viewModelFactory: SharedOrderViewModel.ViewModelFactory

    private val navBackStackEntry by lazy {
        // This is lazy because the nav controller is only reachable once the fragment is attached.
        // It throws if shared_intercity_graph isn't on the back stack; the order screen and its map
        // take their view model from the same entry.
        findNavController().getBackStackEntry(R.id.shared_intercity_graph)
    }

    // Shared by all destinations of the navigation graph.
    private val viewModelLazy: Lazy<SharedOrderViewModel> = createViewModelLazy(
        SharedOrderViewModel::class,
        { navBackStackEntry.viewModelStore },
        { navBackStackEntry.defaultViewModelCreationExtras },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    modelClass: Class<T>,
                    extras: CreationExtras
                ): T {
                    // The entry's extras supply the saved-state owner, so the handle's values
                    // survive process recreation.
                    return viewModelFactory.create(extras.createSavedStateHandle()) as T
                }
            }
        }
    )

    override val viewModel: SharedOrderViewModel
        get() = viewModelLazy.value
}
