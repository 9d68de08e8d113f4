/*
 * Builds a FragmentComponent2 for a fragment with a PhoneStartResult as its parent component. The
 * PhoneStartResult is found by walking up the parent fragments, then asking the activity's
 * registered factory, then ComponentLookup on the fragment's context.
 */
package app.component2

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentViewComponentFactory: DestinationResolver {
    override fun createComponent(destination: Fragment): Destination {
        val builder = FragmentComponent2.builder()

        val fragmentRegistry = ScreenRegistry.getFragmentScreens()

        var dependencies: PhoneStartResult? = null
        var searchActivity = true

        // Walk up the parent fragments; a null component also ends the search
        var current = destination.parentFragment
        while (current != null) {
            val factory = fragmentRegistry[current::class.java]

            if (factory != null) {
                val component = factory.createComponent(current)

                // Stops at the first registered ancestor that returns a PhoneStartResult or null.
                // For example, with parent P1 returning another type and P2 above it returning a
                // PhoneStartResult, P2's component is used.
                if (component == null || component is PhoneStartResult) {
                    dependencies = component as PhoneStartResult?
                    searchActivity = false
                    break
                }

            }

            current = current.parentFragment
        }

        if (searchActivity) {
            val activity = destination.requireActivity()
            dependencies = ScreenRegistry.getActivityScreens()[activity::class.java]
                ?.createComponent(activity) as? PhoneStartResult

            if (dependencies == null) {
                dependencies = ComponentLookup.getComponent<PhoneStartResult>(destination.requireContext())
            }
        }
        // A null returned by an ancestor's factory reaches the builder unchanged.
        return builder.setParentComponent(dependencies).build()
    }
}
