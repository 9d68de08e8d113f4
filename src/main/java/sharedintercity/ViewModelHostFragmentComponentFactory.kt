/*
 * Gives the screen registry an injector for ViewModelHostFragment. It looks up
 * SharedIntercityScreensDependencies from the attached fragment's context in create, so a detached
 * or non-Fragment destination throws there.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import app.intercity.ui.ViewModelHostFragment
import javax.inject.Provider

/** The screen registry's factory for [ViewModelHostFragment]: its members come from [SharedIntercityScreensDependencies]. */
object ViewModelHostFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<SharedIntercityScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            // The provider reaches currentIntercityOrderViewModel only when the fragment calls
            // get, once per call.
            override fun inject(fragment: Fragment) {
                (fragment as ViewModelHostFragment).viewModelProvider =
                    Provider { dependencies.currentIntercityOrderViewModel() }
            }
        }
    }
}
