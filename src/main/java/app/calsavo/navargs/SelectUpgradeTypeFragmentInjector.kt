/*
 * Assigns a view model Provider to an existing SelectUpgradeTypeFragment. The provider is stored
 * as given, and no view model is built during injection.
 */
package app.calsavo.navargs

import com.quararo.calsavo.activatepremium.SelectUpgradeTypeFragment
import javax.inject.Provider

abstract class SelectUpgradeTypeFragmentInjector {

    companion object {
        @JvmStatic
        fun inject(
            instance: SelectUpgradeTypeFragment,
            viewModelProvider: Provider<SelectUpgradeTypeViewModel>,
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }

}
