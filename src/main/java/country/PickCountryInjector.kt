/*
 * Assigns a CountrySelectionViewModel provider to the activity's viewModelProvider property, so
 * the activity receives the provider rather than a view model that is already built.
 */
package country

import com.quararo.login.country.CountrySelectionViewModel
import com.quararo.login.country.PickCountryActivity
import javax.inject.Provider

abstract class PickCountryInjector {
    companion object {
        @JvmStatic
        fun injectViewModel(
            instance: PickCountryActivity,
            viewModelProvider: Provider<CountrySelectionViewModel>,
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
