/*
 * Gives the methods fragment the Provider it later calls for OrganizationState.
 */
package calsavo.topup

import com.quararo.calsavo.topup.TopUpCalsavoMethodsFragment
import javax.inject.Provider
import viewmodel.OrganizationState

object TopUpMethodsFragmentInjector {
    @JvmStatic
    fun inject(instance: TopUpCalsavoMethodsFragment, viewModelProvider: Provider<OrganizationState>) {
        instance.viewModelProvider = viewModelProvider
    }
}
