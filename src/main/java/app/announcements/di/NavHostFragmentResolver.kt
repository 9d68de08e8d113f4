/*
 * Builds the MessageHandler for a fragment, looking up its OrderActionsController. The nearest
 * registered parent fragment whose resolver gives null or the controller decides the result. Only
 * when no parent does are the activity's registered factory and then the component that
 * ComponentLookup returns for the context consulted, in that order.
 */
package app.announcements.di

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object NavHostFragmentResolver : DestinationResolver {
    override fun resolve(destination: Any): Destination {
        // Casting a non-Fragment destination throws ClassCastException.
        return resolveFragment(destination as Fragment)
    }

    fun resolveFragment(destination: Fragment): Destination {
        val builder = MessageHandler.builder()
        var controller: OrderActionsController? = null
        var parent = destination.parentFragment
        val resolvers = ScreenRegistry.getFragmentScreens()

        while (parent != null) {
            val resolver = resolvers[parent.javaClass]
            if (resolver != null) {
                val resolved = resolver.resolve(parent)
                // The first registered parent that resolves to nothing or to the controller ends the search
                if (resolved == null || resolved is OrderActionsController) {
                    controller = resolved as? OrderActionsController
                    break
                }
            }

            parent = parent.parentFragment
        }

        // Only when no parent ended the search, fall back to the activity and then the application
        if (parent == null) {
            val activity = destination.requireActivity()
            val factory = ScreenRegistry.getActivityScreens()[activity.javaClass]
            val resolved = if (factory != null) factory.resolve(activity) else null
            // The safe cast turns a missing factory or a result of another type into null, so the
            // context lookup runs next.
            controller = resolved as? OrderActionsController

            if (controller == null) {
                controller = ComponentLookup.getComponent<Any>(destination.requireContext()) as OrderActionsController?
            }
        }

        // Throws NullPointerException when no controller was found.
        return builder.controller(controller!!).build()
    }
}
