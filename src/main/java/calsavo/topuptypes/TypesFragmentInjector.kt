/*
 * Sets the Provider that the types fragment later calls for OrganizationState.
 */
package calsavo.topuptypes

import com.quararo.calsavo.topup.TopUpCalsavoTypesFragment
import javax.inject.Provider
import viewmodel.OrganizationState

object TypesFragmentInjector {
    @JvmStatic
    fun inject(instance: TopUpCalsavoTypesFragment, viewModelProvider: Provider<OrganizationState>) {
        instance.viewModelProvider = viewModelProvider
    }
}
