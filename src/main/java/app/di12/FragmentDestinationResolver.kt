/*
 * Builds a DaggerEditDelayFragmentComponent for a fragment, using as its dependencies the first
 * IgnoreController resolved from the fragment's ancestors. ScreenRegistry factories are matched
 * against each parent fragment's runtime class and then against the host activity's class. The
 * ComponentLookup result for the fragment's context is the last fallback.
 */
package app.di12

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentDestinationResolver : DestinationResolver {
    override fun resolve(any: Any): Destination {
        val builder = DaggerEditDelayFragmentComponent.builder()
        val currentFragment = any as Fragment

        // Walks up the parent fragments until one resolves to a usable component,
        // falling back to the activity and then to the application context.
        val dependencies: IgnoreController? =
                ScreenRegistry.instance.fragmentScreens.let { mapScreen ->
                    var destination = currentFragment.parentFragment
                    var component: Any? = null

                    while (true) {
                        // The walk starts at the parent, so the fragment's own class is never
                        // looked up. requireActivity and requireContext throw when the fragment is
                        // detached.
                        if (destination == null) {
                            val activity = currentFragment.requireActivity()

                            component =
                                    (ScreenRegistry.instance.activityScreens[activity.javaClass]?.resolve(
                                                    activity
                                            ) as? IgnoreController)
                                            ?: ComponentLookup.getComponent(
                                                    currentFragment.requireContext()
                                            )

                            break
                        }

                        // The lookup uses the exact class, so a subclass of a registered fragment
                        // finds no factory and is skipped.
                        val factory = mapScreen[destination.javaClass]
                        if (factory == null) {
                            destination = destination.parentFragment
                            continue
                        }

                        component = factory.resolve(destination)
                        // A null result ends the walk with null dependencies. Any other result
                        // that is not an IgnoreController is discarded, and the next parent is
                        // tried.
                        if (component == null || component is IgnoreController) break

                        destination = destination.parentFragment
                    }

                    // Null passes this cast, but a ComponentLookup result that is not an
                    // IgnoreController throws ClassCastException here.
                    component as IgnoreController?
                }

        return builder
                .dependencies(dependencies)
                .build()
    }
}
