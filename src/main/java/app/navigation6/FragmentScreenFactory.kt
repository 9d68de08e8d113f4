/*
 * Builds a ChatListFragmentInjector destination for a fragment, supplying SecondaryDependencies.
 * It climbs the parent fragments asking registered factories, stops at the first
 * SecondaryDependencies or null, and otherwise falls back to the activity's registered factory or
 * lookupComponent.
 */
package app.navigation6

import androidx.fragment.app.Fragment
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.di11.lookupComponent

@Suppress("UNCHECKED_CAST")
object FragmentScreenFactory : DestinationResolver {
    override fun create(hostDestination: Any): app.di11.Destination {
        // Throws ClassCastException when the host is not a Fragment.
        return buildFragmentScreen(hostDestination as Fragment)
    }

    fun buildFragmentScreen(destination: Fragment): app.di11.Destination {
        val builder = ChatListFragmentInjector.newBuilder()
        val fragmentRegistry = ScreenRegistry.instance.fragmentScreens
        var parentFragment = destination.parentFragment
        var dependencies: SecondaryDependencies? = null
        // Each step moves to the next parent, so registered ancestors that produce an unrelated
        // type are simply skipped.
        while (parentFragment != null) {
            val factory = fragmentRegistry[parentFragment.javaClass]
            if (factory != null) {
                val created = factory.create(parentFragment)
                // A registered factory that yields nothing also ends the search
                if (created == null || created is SecondaryDependencies) {
                    dependencies = created as SecondaryDependencies?
                    break
                }
            }
            parentFragment = parentFragment.parentFragment
        }
        // Reached only when no ancestor ended the search; the activity comes from requireActivity,
        // which throws if the fragment is detached.
        if (parentFragment == null) {
            val host = destination.requireActivity()
            dependencies = ScreenRegistry.instance.activityScreens[host.javaClass]?.create(host) as? SecondaryDependencies ?: destination.requireContext().lookupComponent()
        }
        return builder.dependencies(dependencies).build()
    }
}
