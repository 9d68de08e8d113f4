/*
 * Builds the refuel fragment's injector: create casts the destination to a Fragment, finds
 * GasRefuelDependencies through its context and returns a FragmentInjector that hands the fragment
 * a view model factory, fetched anew on each inject.
 */
package gasstations

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.gas_stations.refuel.GasRefuelFragment
import com.quararo.gas_stations.refuel.GasRefuelFragmentInjector

/** The screen registry's factory for [GasRefuelFragment]: its view model factory comes from [GasRefuelDependencies]. */
object GasRefuelFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // requireContext throws unless the fragment is attached, so create must run after
        // attachment.
        val dependencies =
            ComponentLookup.getComponent<GasRefuelDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) = GasRefuelFragmentInjector.injectViewModelFactory(
                fragment as GasRefuelFragment,
                dependencies.refuelViewModelFactory()
            )
        }
    }
}
