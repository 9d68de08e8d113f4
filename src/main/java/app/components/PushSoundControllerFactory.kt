/*
 * Builds a PushSoundController for a Fragment with a SoundSettings dependency. The nearest
 * ancestor fragment whose registered resolver yields SoundSettings wins. Without one, the
 * activity's registered factory is used, then ComponentLookup's component for the context.
 */
package app.components

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object PushSoundControllerFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        destination as Fragment
        val builder = PushSoundController.builder()
        val componentRegistry = ScreenRegistry.instance.fragmentScreens
        var current: Fragment? = destination.parentFragment
        var dep: Any? = null
        var searchActivity = true

        // Nearest parent fragment component first; a resolver that yields nothing ends the search
        while (current != null) {
            val resolver = componentRegistry[current::class.java]
            if (resolver != null) {
                val created: Destination? = resolver.create(current)
                // Example: parent B yields a component that is not SoundSettings and grandparent A
                // yields SoundSettings, so B's is dropped and A's is used. Had B's resolver
                // returned null, the search would end with a null dependency.
                if (created == null || created is SoundSettings) {
                    dep = created
                    searchActivity = false
                    break
                }
            }
            current = current.parentFragment
        }

        // Then the activity component, then the application-level component
        if (searchActivity) {
            val activity = destination.requireActivity()
            val activityFactory = ScreenRegistry.instance.activityScreens[activity::class.java]
            val activityComp = activityFactory?.create(activity)
            if (activityComp is SoundSettings) {
                dep = activityComp
            }

            if (dep == null) {
                dep = ComponentLookup.getComponent(destination.requireContext())
            }
        }

        // The cast throws if the fallback component is not SoundSettings.
        return builder.setDependencies(dep as SoundSettings?).build()
    }
}
