/*
 * Gives the screen registry the injector for ArrivalTimeDialog. create finds
 * ArrivalTimeDependencies through the fragment's context and returns a FragmentInjector that hands
 * the dialog a view-model provider.
 */
package arrivaltime

import androidx.fragment.app.Fragment
import app.arrivaltime.di.ArrivalTimeMembersInjector
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import com.quararo.arrival_time.ArrivalTimeDialog
import javax.inject.Provider

/** The screen registry's factory for [ArrivalTimeDialog]: its view model comes from [ArrivalTimeDependencies]. */
object ArrivalTimeDialogComponentFactory : DestinationResolver {
    /**
     * destination must be a Fragment that is attached to a context, or the cast or requireContext
     * throws.
     */
    override fun create(destination: Any): Destination {
        val dependencies =
            ComponentLookup.getComponent<ArrivalTimeDependencies>((destination as Fragment).requireContext())
        return object : FragmentInjector {
            // The Provider defers arrivalTimeViewModel(), so each get() on it asks the
            // dependencies again.
            override fun inject(fragment: Fragment) = ArrivalTimeMembersInjector.inject(
                fragment as ArrivalTimeDialog,
                Provider { dependencies.arrivalTimeViewModel() }
            )
        }
    }
}
