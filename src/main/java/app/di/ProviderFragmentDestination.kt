/*
 * Builds a ProviderFragmentComponent for a fragment from ProviderFragmentDependencies. These are
 * found by climbing the fragment's parents through ScreenRegistry resolvers, then asking the host
 * activity's resolver, and finally taking the component ComponentLookup returns for the fragment's
 * context.
 */
package app.di

import androidx.fragment.app.Fragment
import app.di11.DestinationFactory as ActivityDestinationResolver
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver as FragmentDestinationResolver
import app.di11.ScreenRegistry

object ProviderFragmentDestination : FragmentDestinationResolver {

    override fun create(component: Any): Destination {
        val fragment = component as Fragment
        return buildFragmentDestination(fragment)
    }

    fun buildFragmentDestination(
        destination: Fragment
    ): Destination {
        val builder = DaggerProviderFragmentComponent.builder()
        val fragmentScreens = ScreenRegistry.fragmentScreens
        // Ищем зависимости у ближайшего родительского фрагмента, затем у активити, затем по контексту
        var parent = destination.parentFragment
        var dependencies: Any? = null
        while (true) {
            if (parent == null) {
                val activity = destination.requireActivity()
                // The activity resolver's result is used only if it is
                // ProviderFragmentDependencies. A missing resolver or a result of another type
                // falls through to the context lookup.
                val activityResolver = ScreenRegistry.activityScreens[activity.javaClass] as ActivityDestinationResolver?
                dependencies = activityResolver?.resolve(activity) as? ProviderFragmentDependencies
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break
            }
            val resolver = fragmentScreens[parent.javaClass] as FragmentDestinationResolver?
            if (resolver == null) {
                parent = parent.parentFragment
                continue
            }
            dependencies = resolver.resolveDestination(parent)
            // A null result also stops the search and is passed to the builder as null. Results of
            // any other type send the search one level higher.
            if (dependencies == null || dependencies is ProviderFragmentDependencies) {
                break
            }
            parent = parent.parentFragment
        }
        // Throws ClassCastException when the context fallback is not ProviderFragmentDependencies.
        val component = builder.providerFragmentDependencies(dependencies as ProviderFragmentDependencies?).build()
        return component
    }
}
