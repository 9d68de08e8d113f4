/*
 * Looks up CalsavoScreensDependencies from the fragment's context when create runs. On inject, it
 * wraps that component's ActivateCalsavoViewModelFactory in an EnterCalsavoCodeViewModelFactory
 * and hands both to EnterCalsavoCodeFragmentInjector.
 */
package calsavo

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.calsavo.activatebase.EnterCalsavoCodeFragment
import com.quararo.calsavo.activatebase.EnterCalsavoCodeFragmentInjector
import com.quararo.calsavo.activatebase.EnterCalsavoCodeViewModelFactory

/** The screen registry's factory for [EnterCalsavoCodeFragment]: its members come from [CalsavoScreensDependencies]. */
object EnterCalsavoCodeFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // requireContext throws unless the fragment is attached at this point.
        val dependencies =
            ComponentLookup.getComponent<CalsavoScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                // Each inject builds a new wrapper and asks the component for the factory again. A
                // non-matching fragment makes the cast throw.
                EnterCalsavoCodeFragmentInjector.inject(
                    fragment as EnterCalsavoCodeFragment,
                    EnterCalsavoCodeViewModelFactory(dependencies.activateCalsavoViewModelFactory())
                )
            }
        }
    }
}
