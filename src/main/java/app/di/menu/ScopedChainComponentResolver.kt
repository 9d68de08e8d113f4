/*
 * Builds a ScopedChainComponent for a fragment from a RemoteRepository, passed to setViewModel,
 * and a ScopeOwner, passed to setRepository. Both are found by the same upward search from
 * destination.T(): fragment classes are matched in ScreenRegistry.fragmentScreens, and unmatched
 * ones are stepped past with T(). When no fragment is left, the activity's resolver is asked and
 * then ComponentLookup on the context.
 */
package app.di.menu

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object ScopedChainComponentResolver : DestinationResolver {
    override fun create(variant: Any): Destination {
        return resolveScopedComponent(variant as Fragment)
    }

    fun resolveScopedComponent(destination: Fragment): Destination {
        // The builder is filled across both searches and built only after the second one ends.
        val builder = ScopedChainComponent.builder()
        var fragmentResolvers = ScreenRegistry.fragmentScreens
        var intermediate: Any? = null
        var current: Fragment? = destination.T()
        // Walk up the parent fragments; when none is left, ask the activity, then the context
        while (true) {
            if (current == null) {
                val context = destination.requireActivity()
                intermediate = ScreenRegistry.activityScreens.b(context::class.java)?.create(context) as? RemoteRepository
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break
            }
            val resolver = fragmentResolvers.b(current.javaClass)
            if (resolver == null) {
                current = current.T()
                continue
            }
            intermediate = resolver.create(current)
            if (intermediate == null || intermediate is RemoteRepository) {
                break
            }
            current = current.T()
        }
        builder.setViewModel(intermediate as RemoteRepository?)

        val viewModelResolvers = ScreenRegistry.fragmentScreens
        intermediate = null
        current = destination.T()
        while (true) {
            if (current == null) {
                val context = destination.requireActivity()
                intermediate = ScreenRegistry.activityScreens.b(context::class.java)?.create(context) as? ScopeOwner
                    ?: ComponentLookup.getComponent(destination.requireContext())
                break
            }
            val resolver = viewModelResolvers.b(current.javaClass)
            if (resolver == null) {
                current = current.T()
                continue
            }
            intermediate = resolver.create(current)
            // If a resolver returns an object that is both a RemoteRepository and a ScopeOwner,
            // both searches stop at that same fragment.
            if (intermediate == null || intermediate is ScopeOwner) {
                break
            }
            current = current.T()
        }

        // A fallback that is not a ScopeOwner makes this cast throw ClassCastException.
        return builder.setRepository(intermediate as ScopeOwner?).build()
    }
}
