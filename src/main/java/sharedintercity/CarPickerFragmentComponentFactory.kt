/*
 * Builds the injector for the car picker. create finds SharedIntercityScreensDependencies through
 * the fragment's context, and inject sets viewModelFactory from createOrderViewModelFactory.
 */
package sharedintercity

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.shared_intercity.form.pickers.CarPickerFragment

/** The screen registry's factory for [CarPickerFragment]: its members come from [SharedIntercityScreensDependencies]. */
object CarPickerFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<SharedIntercityScreensDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            override fun inject(fragment: Fragment) {
                (fragment as CarPickerFragment).viewModelFactory = dependencies.createOrderViewModelFactory()
            }
        }
    }
}
