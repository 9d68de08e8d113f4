/*
 * Gives the screen registry an injector for SharedIntercityOrderMapFragment. create resolves
 * SharedIntercityScreensDependencies from the attached fragment's context once, and the injector
 * sets three members from that object. A destination of any other type, or a detached fragment,
 * makes create throw.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.shared_intercity.order.map.SharedIntercityOrderMapFragment

/** The screen registry's factory for [SharedIntercityOrderMapFragment]: its members come from [SharedIntercityScreensDependencies]. */
object SharedIntercityOrderMapFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<SharedIntercityScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                val map = fragment as SharedIntercityOrderMapFragment
                map.viewModelFactory = dependencies.sharedOrderViewModelFactory()
                map.appEvent = dependencies.pushEvents()
                // The map's analytics member takes the OrderMapTracker, not the event tracker that
                // the order and actions screens get.
                map.analytics = dependencies.orderMapTracker()
            }
        }
    }
}
