/*
 * Finds the controller that a fragment's component depends on, then builds that component through
 * the group component factory. The search first walks up the parent-fragment chain, asking the
 * resolver registered for each ancestor's class. If none is found there, it asks the host
 * activity's registered factory, and finally the component lookup on the fragment's context. A
 * result counts only if it is an IgnoreController; anything else keeps the search going.
 */
package app.di9

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentComponentBuilder : DestinationResolver {

    override fun create(destination: Any): Destination {
        return buildFragmentComponent(destination as Fragment)
    }

    fun buildFragmentComponent(destination: Fragment): Destination {
        val builder = GroupComponentFactory.groupComponentFactory()

        val registry = ScreenRegistry.instance.getFragmentScreens()
        // Look for the dependency in the parent fragments first, then in the host activity,
        // and finally in the application-level lookup.
        var fragmentWalker: Fragment? = destination.parentFragment
        var component: IgnoreController? = null
        while (fragmentWalker != null) {
            val walker = fragmentWalker
            val componentResolverWalker = registry[walker.javaClass]
            if (componentResolverWalker == null) {
                fragmentWalker = walker.parentFragment
            } else {
                component = componentResolverWalker.create(walker) as? IgnoreController
                if (component == null) {
                    // keep walking toward parent
                    fragmentWalker = walker.parentFragment
                } else {
                    break
                }
            }
        }

        if (component == null) {
            // requireActivity throws when the fragment is not attached to an activity, so this
            // fallback needs an attached fragment.
            val hostActivity = destination.requireActivity()
            val factory =
                ScreenRegistry.instance.getActivityScreens()[hostActivity.javaClass] as DestinationFactory?
            component = factory?.create(hostActivity) as? IgnoreController
            if (component == null) {
                // last resort
                component = ComponentLookup.getComponent(destination.requireContext()) as IgnoreController
            }
        }

        // The last-resort cast uses as rather than as?, so a missing or mismatched component has
        // already thrown, and component is non-null here.
        return builder.withController(component!!)
            .build()
    }
}
