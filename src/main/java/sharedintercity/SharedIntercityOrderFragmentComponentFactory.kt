/*
 * Gives the screen registry an injector for SharedIntercityOrderFragment. The dependencies are
 * looked up once in create from the attached fragment's context and captured by the injector. The
 * injector later fills the fragment's members from them. A destination that is not an attached
 * Fragment throws in the cast or requireContext.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.shared_intercity.order.SharedIntercityOrderFragment

/** The screen registry's factory for [SharedIntercityOrderFragment]: its members come from [SharedIntercityScreensDependencies]. */
object SharedIntercityOrderFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<SharedIntercityScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                // Four members are set: the order view model factory, the event tracker, push
                // events and the navigator lookup, all taken directly rather than through
                // providers.
                val order = fragment as SharedIntercityOrderFragment
                order.viewModelFactory = dependencies.sharedOrderViewModelFactory()
                order.analyticsApi = dependencies.getEventTracker()
                order.appEvent = dependencies.pushEvents()
                order.navigatorsInteractor = dependencies.navigatorLookup()
            }
        }
    }
}
