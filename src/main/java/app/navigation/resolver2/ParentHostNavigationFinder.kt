/*
 * Finds the Destination for a fragment by walking up its parent fragments and looking up each
 * class in ScreenRegistry's fragment map. Each mapped parent resolves itself until one gives null
 * or an OrderActionsController. If the chain runs out, the host activity's mapping is tried, then
 * the context's component. The result goes into ChatListFragmentInjector's builder.
 */
package app.navigation.resolver2

import androidx.fragment.app.Fragment
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.di11.component

object ParentHostNavigationFinder : DestinationResolver {

    /**
     * Only Fragment sources are accepted; any other type throws ClassCastException here.
     */
    override fun resolve(source: Any): Destination {
        return this.findParentNavigator(source as Fragment)
    }

    fun findParentNavigator(destination: Fragment): Destination {
        val builder = ChatListFragmentInjector.builder()
        val resolvers = ScreenRegistry.instance.getFragmentScreens()
        // Begins at the parent, so the fragment's own registry entry is never consulted.
        var current = destination.parentFragment
        var target: Any? = null
        // Walk up the parent fragments until one resolves to null or to the expected type
        while (current != null) {
            val mapping = resolvers[current::class.java]
            if (mapping == null) {
                current = current.parentFragment
                continue
            }
            target = mapping.resolve(current)
            // When a mapped parent resolves to null, the loop stops with current non-null, so the
            // fallback below is skipped and null reaches setDestination.
            if ((target != null) && (target !is OrderActionsController)) {
                current = current.parentFragment
                continue
            }
            break
        }

        // No parent fragment matched: fall back to the host activity, then to the context's component
        if (current == null) {
            val host = destination.requireActivity()
            val mapping = ScreenRegistry.instance.getActivityScreens()[host::class.java]
            target = mapping?.resolve(host) as? OrderActionsController
            if (target == null) {
                target = destination.requireContext().component()
            }
        }

        // If the component fallback is not an OrderActionsController, this cast throws
        // ClassCastException.
        return builder
            .setDestination(target as OrderActionsController?)
            .build()
    }
}
