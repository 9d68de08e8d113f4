/*
 * Gives the screen registry an injector for DatePickerFragment. create looks up
 * SharedIntercityScreensDependencies from the fragment's context once, and the returned injector
 * later writes into the fragment from that same object, so create must get an attached Fragment or
 * the cast or requireContext throws.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.shared_intercity.picker.date.DatePickerFragment
import javax.inject.Provider

/** The screen registry's factory for [DatePickerFragment]: its members come from [SharedIntercityScreensDependencies]. */
object DatePickerFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<SharedIntercityScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            // The provider calls datePickerViewModel only when the fragment calls get, so nothing
            // is built during injection.
            override fun inject(fragment: Fragment) {
                (fragment as DatePickerFragment).viewModelProvider = Provider { dependencies.datePickerViewModel() }
            }
        }
    }
}
