package app.injection3

import com.quararo.services.OrganizationPriorityFragment
import com.quararo.services.PriorityOrganizationsViewModel

abstract class OrganizationPriorityFragmentInjector {
    companion object {
        @JvmStatic
        fun injectViewModel(
            instance: OrganizationPriorityFragment,
            viewModelProvider: Ti.a_2<PriorityOrganizationsViewModel>
        ) {
            // Only the provider is stored; no view model exists until get() is called.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
