/*
 * Builds a SecondFragmentComponent for a fragment, whose parent component is a SecondStartResult
 * imported under the alias SecondFragmentParent. It comes from the closest ancestor fragment with
 * a registered factory returning that type or null. Failing that, it comes from the activity's
 * registered factory, and otherwise from ComponentLookup on the fragment's context.
 */
package app.component2

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.component2.SecondStartResult as SecondFragmentParent

object FragmentServiceComponentFactory: DestinationResolver {
     override fun createComponent(destination: Fragment): Destination {
        val builder = SecondFragmentComponent.builder()

        val fragmentRegistry = ScreenRegistry.getFragmentScreens()

        var dependencies: SecondFragmentParent? = null
        var searchActivity = true

        // Walk up the parent fragments; a null component also ends the search
        var current = destination.parentFragment
        while (current != null) {
            val factory = fragmentRegistry[current::class.java]

            if (factory != null) {
                // createComponent is called on each registered ancestor in turn until one of them
                // matches.
                val component = factory.createComponent(current)

                if (component == null || component is SecondFragmentParent) {
                    dependencies = component as SecondFragmentParent?
                    searchActivity = false
                    break
                }

            }

            current = current.parentFragment
        }

        // searchActivity stays true only when the walk found no match, which includes the case
        // where the fragment has no parent at all.
        if (searchActivity) {
            val activity = destination.requireActivity()
            dependencies = ScreenRegistry.getActivityScreens()[activity::class.java]
                ?.createComponent(activity) as? SecondFragmentParent

            if (dependencies == null) {
                dependencies = ComponentLookup.getComponent<SecondFragmentParent>(destination.requireContext())
            }
        }

        return builder.setParentComponent(dependencies).build()
    }
}
