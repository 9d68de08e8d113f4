/*
 * Stores the Provider that the instructions fragment later calls for its OrganizationState.
 */
package calsavo.topup

import com.quararo.calsavo.topup.TopUpCalsavoInstructionsFragment
import javax.inject.Provider
import viewmodel.OrganizationState

object TopUpInstructionsFragmentInjector {
    @JvmStatic
    fun inject(instance: TopUpCalsavoInstructionsFragment, viewModelProvider: Provider<OrganizationState>) {
        instance.viewModelProvider = viewModelProvider
    }
}
