package app.di.components

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.di2.PhotoCameraComponent
import app.di2.TypesDependencies

/**
 * Builds the PhotoCameraComponent for a fragment with the first enclosing component that
 * implements TypesDependencies. Ancestors are searched innermost first through the fragment
 * factories registered in ScreenRegistry. When no ancestor matches, the activity factory and then
 * ComponentLookup's application component are tried.
 */
object PhotoCameraComponentFactory : DestinationResolver {

    override fun createComponent(destination: Fragment): Destination {
        val componentBuilder = PhotoCameraComponent.newBuilder()
        val fragmentScreens = ScreenRegistry.instance.fragmentScreens
        var parent: Fragment? = destination.parentFragment
        var dependency: TypesDependencies? = null
        // Nearest parent fragment component first, then the activity component, then the application component.
        while (parent != null) {
            // Parents whose exact class is not registered are skipped, not treated as the end of
            // the search.
            val factory = fragmentScreens[parent::class.java]
            if (factory == null) {
                parent = parent.parentFragment
                continue
            }
            val component = factory.createComponent(parent)
            // If the factory returns null, the loop still breaks with parent set, so the fallback
            // is bypassed and the builder gets null.
            if (component != null && component !is TypesDependencies) {
                parent = parent.parentFragment
                continue
            }
            dependency = component as TypesDependencies?
            break
        }
        if (parent == null) {
            val activityScreens = ScreenRegistry.instance.activityScreens
            val activity = destination.requireActivity()
            // The last cast is plain and throws ClassCastException when the application component
            // does not implement TypesDependencies.
            dependency = activityScreens[activity::class.java]?.createComponent(activity) as? TypesDependencies ?: ComponentLookup.getComponent(destination.requireContext()) as TypesDependencies
        }
        return componentBuilder.setDependency(dependency).build()
    }
}
