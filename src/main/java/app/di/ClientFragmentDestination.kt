/*
 * Builds a ChatListComponent for a fragment. Its ClientFragmentDependencies are found by walking
 * up the fragment's ancestors through the resolvers in ScreenRegistry, then trying the hosting
 * activity's resolver, then the component for the fragment's context.
 */
package app.di

import androidx.fragment.app.Fragment
import app.di11.DestinationFactory as ActivityDestinationResolver
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver as FragmentDestinationResolver
import app.di11.ScreenRegistry

object ClientFragmentDestination : FragmentDestinationResolver {

    override fun create(component: Any): Destination {
        val fragment = component as Fragment
        return buildFragmentDestination(fragment)
    }

    fun buildFragmentDestination(destination: Fragment): Destination {
        val builder = ChatListComponent.builder()
        val fragmentScreens = ScreenRegistry.fragmentScreens
        // Ищем зависимости у ближайшего родительского фрагмента, затем у активити, затем по контексту
        var parent = destination.parentFragment
        var dependencies: Any? = null
        while (true) {
            if (parent == null) {
                val activity = destination.requireActivity()
                val activityResolver = ScreenRegistry.activityScreens[activity.javaClass] as ActivityDestinationResolver?
                dependencies = activityResolver?.resolve(activity) as? ClientFragmentDependencies
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break
            }
            // Ancestors with no registered resolver are skipped. The first ancestor whose resolver
            // returns null or a ClientFragmentDependencies ends the search, and any other result
            // keeps climbing. For example, if parent A has no resolver and grandparent B yields
            // another type, the search moves to B's parent, or to the activity when B is the
            // topmost fragment.
            val resolver = fragmentScreens[parent.javaClass] as FragmentDestinationResolver?
            if (resolver == null) {
                parent = parent.parentFragment
                continue
            }
            dependencies = resolver.resolveDestination(parent)
            if (dependencies == null || dependencies is ClientFragmentDependencies) {
                break
            }
            parent = parent.parentFragment
        }
        // A null value is accepted here, but a context fallback that is not
        // ClientFragmentDependencies throws ClassCastException.
        val component = builder.appComponent(dependencies as ClientFragmentDependencies?).build()
        return component
    }

}
