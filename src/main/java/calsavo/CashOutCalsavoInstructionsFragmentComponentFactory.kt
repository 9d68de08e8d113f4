/*
 * Resolves CashOutDependencies from the fragment's context when create runs. The injector then
 * gives the fragment a Provider that asks that component for a new view model on each get().
 */
package calsavo

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.calsavo.cashout.CashOutCalsavoInstructionsFragment
import javax.inject.Provider

/** The screen registry's factory for [CashOutCalsavoInstructionsFragment]: its members come from [CashOutDependencies]. */
object CashOutCalsavoInstructionsFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // requireContext throws unless the fragment is attached.
        val dependencies =
            ComponentLookup.getComponent<CashOutDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            // Any other fragment type makes the cast throw ClassCastException.
            override fun inject(fragment: Fragment) {
                (fragment as CashOutCalsavoInstructionsFragment).viewModelProvider =
                    Provider { dependencies.cashOutKasproViewModel() }
            }
        }
    }
}
