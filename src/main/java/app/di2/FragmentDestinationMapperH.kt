/*
 * Builds a Destination for a fragment by passing a TopUpCalsavoTypesFragmentComponent builder a
 * TypesFragmentDependencies found by searching upward. Ancestor fragments with a registered
 * resolver are tried first, then the activity's registered resolver, then the component for the
 * fragment's context.
 */
package app.di2

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentDestinationMapperH : DestinationResolver {

    override fun resolve(destination: Any): Destination {
        return resolveFragment(destination as Fragment)
    }

    fun resolveFragment(destination: Fragment): Destination {
        val builder = TopUpCalsavoTypesFragmentComponent.newBuilder()

        // Walk up the parent fragments; once they run out, fall back to the activity, then to the context's component.
        var resolvedDependency: Any? = null
        val fragmentScreens = ScreenRegistry.instance.fragmentScreens
        var currentFragment: Fragment? = destination.parentFragment
        while (currentFragment != null) {
            val fragmentResolver = fragmentScreens[currentFragment.javaClass]
            if (fragmentResolver != null) {
                resolvedDependency = fragmentResolver.resolve(currentFragment)
                // A result of another type makes the search check the next parent. A matching or
                // null result stops it with currentFragment non-null, so the fallback is skipped
                // and a null result goes on to the builder as null.
                if (resolvedDependency != null && resolvedDependency !is app.di2.TypesFragmentDependencies) {
                    currentFragment = currentFragment.parentFragment
                    continue
                }
                break
            }
            currentFragment = currentFragment.parentFragment
        }
        if (currentFragment == null) {
            val activity = destination.requireActivity()
            val activityDestination = ScreenRegistry.instance.activityScreens[activity.javaClass]?.resolve(activity)
            // This is null when the activity has no registered resolver or returns something other
            // than a TypesFragmentDependencies, and the context component is then used.
            resolvedDependency = activityDestination as? app.di2.TypesFragmentDependencies
            if (resolvedDependency == null) {
                val component = ComponentLookup.getComponent(destination.requireContext())
                resolvedDependency = component
            }
        }
        // Throws ClassCastException if the context component is not a TypesFragmentDependencies.
        // Unlike the builders above, the result here goes to the builder through appComponent.
        val dependency = resolvedDependency as app.di2.TypesFragmentDependencies?

        return builder.appComponent(dependency).build()
    }

}
