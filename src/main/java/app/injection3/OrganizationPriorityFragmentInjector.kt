/*
 * Sets the view model Provider on an OrganizationPriorityFragment; no view model is built here,
 * and the fragment calls the Provider when it needs one.
 */
package app.injection3

import com.quararo.services.OrganizationPriorityFragment
import com.quararo.services.PriorityOrganizationsViewModel
import javax.inject.Provider

abstract class OrganizationPriorityFragmentInjector {
    companion object {
        @JvmStatic
        fun injectViewModel(
            instance: OrganizationPriorityFragment,
            viewModelProvider: Provider<PriorityOrganizationsViewModel>
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
