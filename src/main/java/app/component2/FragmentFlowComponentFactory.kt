/*
 * Creates an OrganizationState for a fragment, supplying MainDependencies from the first parent
 * fragment whose registered factory returns a MainDependencies or null. Without such a parent, the
 * activity's registered factory is asked next, and ComponentLookup on the fragment's context last.
 */
package app.component2

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentFlowComponentFactory: DestinationResolver {
     override fun createComponent(destination: Fragment): Destination {
         val builder = OrganizationState
             .builder()

        val fragmentRegistry = ScreenRegistry.getFragmentScreens()

        var dependencies: MainDependencies? = null
        var searchActivity = true

        // Walk up the parent fragments; a null component also ends the search
        var current = destination.parentFragment
        while (current != null) {
            val factory = fragmentRegistry[current::class.java]

            if (factory != null) {
                val component = factory.createComponent(current)

                // A null component is accepted as it is, so the builder then receives null
                // dependencies.
                if (component == null || component is MainDependencies) {
                    dependencies = component as MainDependencies?
                    searchActivity = false
                    break
                }

            }

            current = current.parentFragment
        }

        if (searchActivity) {
            val activity = destination.requireActivity()
            // The safe cast covers both a missing activity factory and a component of another
            // type. Each gives null and so falls through to ComponentLookup.
            dependencies = ScreenRegistry.getActivityScreens()[activity::class.java]
                ?.createComponent(activity) as? MainDependencies

            if (dependencies == null) {
                dependencies = ComponentLookup.getComponent<MainDependencies>(destination.requireContext())
            }
        }

        return builder.dependencies(dependencies).build()
    }
}
