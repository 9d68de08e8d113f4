package app.navigation4

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentDestinationResolver : DestinationResolver {

    @Suppress("UNCHECKED_CAST")
    override fun resolveDestination(destination: Fragment): Destination {
        val builder = CallToClientComponents.builder()
        val fragmentRegistry = ScreenRegistry.instance.fragmentScreens
        var dependencies: Any? = null
        // The search starts at the parent, so the destination fragment's own registration is never
        // consulted.
        var fragment = destination.parentFragment
        // Walks up the parent fragments; without a match the activity and then the context component are used.
        // A null result from a registered fragment resolver ends the search.
        while (true) {
            if (fragment == null) {
                val activity = destination.requireActivity()
                val registry = ScreenRegistry.instance.activityScreens
                // The activity factory's result is used only if it has the expected dependencies
                // type; otherwise the context component is used.
                val factory = registry.get(activity.javaClass) as DestinationFactory?
                dependencies = factory?.resolve(activity) as? CallToClientDependencies
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break
            }
            val resolver = fragmentRegistry.get(fragment.javaClass) as DestinationResolver?
            if (resolver == null) {
                fragment = fragment.parentFragment
                continue
            }
            dependencies = resolver.resolveDestination(fragment)
            // A registered resolver returning some other type does not stop the search, so the
            // walk continues to the next parent.
            if (dependencies == null || dependencies is CallToClientDependencies) {
                break
            }
            fragment = fragment.parentFragment
        }
        // A null from a fragment resolver, or a fallback component of another type, makes this
        // cast throw (the builder takes no null).
        return builder.setDependencies(dependencies as CallToClientDependencies).build()
    }
}
