package calsavo.viewmodel

import com.quararo.calsavo.activatebase.ActivatedCalsavoFragment
import com.quararo.menu.MenuActionHandler
import javax.inject.Provider as InstanceProvider

abstract class CalsavoActivatedBinder {

    companion object {
        // Hands the menu feature to the fragment
        @JvmStatic
        fun setMenuFeature(instance: ActivatedCalsavoFragment, menuFeature: MenuActionHandler) {
            // Both setters only assign fields. They must run before the fragment uses menuFeature
            // or viewModelProvider.
            instance.menuFeature = menuFeature
        }

        // Hands the view model provider to the fragment
        @JvmStatic
        fun setViewModelProvider(
            instance: ActivatedCalsavoFragment,
            viewModelProvider: InstanceProvider<CalsavoMenuViewModel>
        ) {
            // Stores the provider rather than a built CalsavoMenuViewModel.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
