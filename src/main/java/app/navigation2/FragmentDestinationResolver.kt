/*
 * Supplies an order-assignment destination for a fragment by finding the ShowTypeController its
 * builder needs. It walks up the parent fragments and asks each registered resolver. The first
 * result that is null or a ShowTypeController ends the walk, and any other result is overwritten
 * later. If the walk runs out of parents, the activity's registered factory is tried next, and
 * then the context's component.
 */
package app.navigation2

import android.app.Activity
import androidx.fragment.app.Fragment
import app.di11.Destination
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.ScreenRegistry
import app.di11.getComponent

internal object FragmentDestinationResolver : DestinationResolver {

    override fun resolve(destination: Fragment): Destination {
        val builder = AssignOrderFragment.builder()
        val fragments = ScreenRegistry.instance.fragmentScreens

        var component: Destination? = null
        // Starts at the parent, so the fragment's own registration is never used.
        var f: Fragment? = destination.parentFragment
        while (f != null) {
            val initializer = fragments[f::class.java] as DestinationResolver?
            // Parents without a registered resolver are skipped
            if (initializer != null) {
                component = initializer.resolve(f)
                if (component == null || component is ShowTypeController) {
                    // Breaking leaves f non-null, and that is what skips the fallback below.
                    break
                }
            }
            f = f.parentFragment
        }

        // No parent fragment supplied the controller: fall back to the activity, then the context
        if (f == null) {
            val activity = destination.requireActivity()
            val initializer = ScreenRegistry.instance.activityScreens[
                activity::class.java
            ] as DestinationFactory?
            component = initializer?.resolve(
                activity
            ) as? ShowTypeController

            if (component == null) {
                component = destination.requireContext().getComponent<ShowTypeController>()
            }
        }

        return builder
            .controller(component as ShowTypeController)
            .build()
    }

}
