/*
 * Builds a ChatListFragmentInjector destination for a fragment and hands it a RemoteRepository
 * found by walking up the fragment's parent chain. Each parent's class is looked up in the
 * registered fragment screens, and the nearest parent whose resolver returns a RemoteRepository
 * wins. If none does, the activity's registered resolver is tried, then ComponentLookup's
 * component for the context.
 */
package app.nav.routes

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentDialogRouteFactory : DestinationResolver {

    override fun resolve(destination: Any): Destination {
        return buildRoute(destination as Fragment)
    }

    fun buildRoute(destination: Fragment): Destination {
        val builder = ChatListFragmentInjector.builder()
        val fragmentRegistry = ScreenRegistry.feature.fragmentScreens
        var currentParent: Fragment? = destination.parentFragment
        var routeRepository: Any? = null
        // A parent with no resolver, or whose resolver returns another type, is skipped and its
        // own parent is checked next.
        loop@ while (true) {
            val parent = currentParent
            if (parent == null) {
                // No parent fragment supplied the dependency: ask the activity, then fall back to the app-level component
                val parentActivity = destination.requireActivity()
                val factory = ScreenRegistry.feature.activityScreens.get(parentActivity::class.java)
                routeRepository = factory?.resolve(parentActivity) as? RemoteRepository
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break@loop
            }
            val resolver = fragmentRegistry.get(parent::class.java)
            if (resolver != null) {
                routeRepository = resolver.resolve(parent)
                if (routeRepository is RemoteRepository?) {
                    break@loop
                }
            }
            currentParent = parent.parentFragment
        }
        return builder.repository(routeRepository as RemoteRepository?).build()
    }
}
