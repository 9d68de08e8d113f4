/*
 * Builds a ShowTypeController destination for a fragment, supplying PhotoItem dependencies. The
 * first registered ancestor fragment whose factory returns a PhotoItem or null decides; if none
 * does, the host activity's registered factory is tried, then lookupComponent on the context.
 */
package app.navigation6

import androidx.fragment.app.Fragment
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.di11.lookupComponent

@Suppress("UNCHECKED_CAST")
object FragmentDialogFactory : DestinationResolver {
    override fun create(hostDestination: Any): Destination {
        return buildFragmentDialog(hostDestination as Fragment)
    }

    fun buildFragmentDialog(destination: Fragment): Destination {
        val builder = ShowTypeController.newBuilder()
        val fragmentRegistry = ScreenRegistry.instance.fragmentScreens
        var parentFragment = destination.parentFragment
        var dependencies: PhotoItem? = null
        // Unregistered parents and registered ones that return another type are passed over, so
        // the search keeps moving up the fragment tree.
        while (parentFragment != null) {
            val factory = fragmentRegistry[parentFragment.javaClass]
            if (factory != null) {
                val created = factory.create(parentFragment)
                // A registered factory that yields nothing also ends the search
                if (created == null || created is PhotoItem) {
                    dependencies = created as PhotoItem?
                    break
                }
            }
            parentFragment = parentFragment.parentFragment
        }
        // Fallback runs only after the loop reached the top without a match; requireActivity and
        // requireContext need an attached fragment.
        if (parentFragment == null) {
            val host = destination.requireActivity()
            dependencies = ScreenRegistry.instance.activityScreens[host.javaClass]?.create(host) as? PhotoItem ?: destination.requireContext().lookupComponent()
        }
        return builder.dependencies(dependencies).build()
    }
}
