package app.ui.helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The fragment's view model, made by [create] the first time the fragment's store has none, so one
 * instance lives through configuration changes.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModels(noinline factory: () -> VM): Lazy<VM> =
    viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = factory() as T
        }
    }
