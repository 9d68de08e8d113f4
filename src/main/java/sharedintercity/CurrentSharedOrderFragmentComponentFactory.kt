/*
 * Builds the injector for the current shared intercity order screen and declares the one extra
 * dependency it needs. create finds CurrentSharedOrderDependencies once through the fragment's
 * context. inject then sets the fragment's fields, wrapping four view models in Providers so they
 * are made only when the fragment calls get.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.shared_intercity.order.CurrentSharedOrderFragment
import javax.inject.Provider

/** The screen registry's factory for [CurrentSharedOrderFragment]: its members come from [CurrentSharedOrderDependencies]. */
object CurrentSharedOrderFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<CurrentSharedOrderDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                val order = fragment as CurrentSharedOrderFragment
                // Each get calls the dependencies method again, so whether repeated gets return
                // one instance depends on that method, not on this factory.
                order.viewModelProvider = Provider { dependencies.currentIntercityOrderViewModel() }
                order.autoAssignFiltersFeature = dependencies.intercityAutoAssignFiltersFeature()
                order.autoIconViewModelProvider = Provider { dependencies.intercityAutoIconViewModel() }
                order.autoAssignTimerViewModelProvider = Provider { dependencies.autoAssignTimerViewModel() }
                order.tabToolbarViewModelProvider = Provider { dependencies.tabToolbarViewModel() }
                // pushEvents, the filters feature and navigatorLookup are read once, at inject
                // time, not on each use.
                order.appEvent = dependencies.pushEvents()
                order.navigatorsInteractor = dependencies.navigatorLookup()
            }
        }
    }
}

/** What the current order screen asks of the app component beyond [SharedIntercityScreensDependencies]. */
internal interface CurrentSharedOrderDependencies : SharedIntercityScreensDependencies {
    /**
     * The only member added here; every other method inject calls comes from
     * SharedIntercityScreensDependencies.
     */
    fun autoAssignTimerViewModel(): app.autoassign.AutoAssignViewModel
}
