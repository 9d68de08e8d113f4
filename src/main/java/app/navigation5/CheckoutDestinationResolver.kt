/*
 * Builds a Destination from CurrentLanguageSource's builder, supplying the nearest
 * RemoteRepository found above the given fragment. The search starts at the parent, so the
 * fragment's own registry entry is never consulted, and asks each ancestor's registered
 * DestinationResolver in turn. When ancestors run out, the activity's DestinationFactory is tried,
 * then ComponentLookup on the fragment's context.
 */
package app.navigation5

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object CheckoutDestinationResolver : DestinationResolver {
    override fun resolveDestination(destination: Fragment): Destination {
        val builder = CurrentLanguageSource.builder()
        val registry = ScreenRegistry.instance.fragmentScreens

        // Walk up the parent fragments, then fall back to the activity and finally the application context.
        var current: Fragment? = destination.parentFragment
        var item: Any? = null

        while (true) {
            if (current == null) {
                val activity = destination.requireActivity()
                val activityFactory = ScreenRegistry.instance.activityScreens[activity::class.java] as? DestinationFactory
                item = activityFactory?.resolve(activity) as? RemoteRepository ?:
                        ComponentLookup.getComponent(destination.requireContext())
                break
            }

            val resolver = registry[current::class.java] as? DestinationResolver

            if (resolver != null) {
                item = resolver.resolveDestination(current)

                // A result that is neither null nor a RemoteRepository does not stop the walk: the
                // next ancestor is tried and overwrites it.
                if (item == null || item is RemoteRepository)
                    break
            }

            current = current.parentFragment
        }

        return builder.remoteRepository(item as RemoteRepository?).build()
    }
}
