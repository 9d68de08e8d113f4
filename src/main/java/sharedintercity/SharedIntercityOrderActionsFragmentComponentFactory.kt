/*
 * Gives the screen registry an injector for SharedIntercityOrderActionsFragment. create resolves
 * SharedIntercityScreensDependencies from the attached fragment's context, and the returned
 * injector sets three members from that object. Any destination that is not an attached Fragment
 * makes the cast or requireContext throw.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.shared_intercity.order.actions.SharedIntercityOrderActionsFragment

/** The screen registry's factory for [SharedIntercityOrderActionsFragment]: its members come from [SharedIntercityScreensDependencies]. */
object SharedIntercityOrderActionsFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<SharedIntercityScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                // Any other fragment class makes this cast throw; the three members are set as
                // instances, with no provider in between.
                val actions = fragment as SharedIntercityOrderActionsFragment
                actions.viewModelFactory = dependencies.orderActionsViewModelFactory()
                actions.analytics = dependencies.getEventTracker()
                actions.navigatorFeature = dependencies.feedbackDialogs()
            }
        }
    }
}
