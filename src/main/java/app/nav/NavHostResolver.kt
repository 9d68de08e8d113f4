/*
 * Resolves a fragment's Destination through the same ancestor climb, looking for ListDependencies:
 * each registered parent fragment's resolver is tried from nearest outward, then the activity's
 * registered resolver, then ComponentLookup on the fragment's context, and the first usable result
 * feeds a ListComponentFactory builder.
 */
package app.nav

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object NavHostResolver : DestinationResolver {

    override fun create(destination: Fragment): Destination {
        val builder = ListComponentFactory.builder()

        val fragmentResolvers = ScreenRegistry.instance.getFragmentScreens()
        var parentFragment = destination.parentFragment
        var component: Any? = null

        // Walk up the parent fragments, then fall back to the activity and finally the application context.
        while (true) {
            if (parentFragment == null) {
                val activity = destination.requireActivity()
                component = ScreenRegistry.instance.getActivityScreens()[activity::class.java]
                    ?.create(activity)
                        as? ListDependencies

                if (component == null) {
                    component = ComponentLookup.getComponent(destination.requireContext())
                }
                break
            }
            val parentScreen = fragmentResolvers[parentFragment::class.java]
            // Parents with no resolver registered under their exact class are passed over without
            // calling anything.
            if (parentScreen == null) {
                parentFragment = parentFragment.parentFragment
                continue
            }
            component = parentScreen.create(parentFragment)
            // Stopping on null leaves component null here, while another type moves the search one
            // level further up.
            if (component == null || component is ListDependencies) {
                break
            }
            parentFragment = parentFragment.parentFragment
        }

        return builder.setComponent(component as ListDependencies).build()
    }
}
