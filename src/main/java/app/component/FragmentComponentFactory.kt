/*
 * Builds the order-detail map component for a Fragment, taking as its parent component the nearest
 * ancestor fragment's component that is an ApplicationComponent. If no ancestor gives one, it
 * falls back to the activity factory's component, then to the component looked up from the
 * context.
 */
package app.component

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentComponentFactory : DestinationResolver {

    override fun create(destination: Any): Destination {
        return buildComponent(destination as Fragment)
    }

    fun buildComponent(destination: Fragment): Destination {
        var parentFragment = destination.parentFragment
        var parentComponent: Any? = null

        // Example: child → A (registered, yields another type) → B (unregistered) → null. A is
        // skipped, B is passed over and the loop ends with parentFragment null, so the fallback
        // runs.
        while (parentFragment != null) {
            val entry = ScreenRegistry.instance.fragmentFactories[parentFragment::class.java]
            if (entry != null) {
                val component = entry.create(parentFragment)
                // A registered ancestor's component is built only to test its type. Only a null or
                // ApplicationComponent result ends the walk, and it leaves parentFragment non-null
                // so the fallback is skipped.
                if (component != null && component !is ApplicationComponent) {
                    parentFragment = parentFragment.parentFragment
                    continue
                }
                parentComponent = component
                break
            }
            parentFragment = parentFragment.parentFragment
        }

        // No parent fragment answered: use the activity's component, else the application's
        if (parentFragment == null) {
            val activity = destination.requireActivity()
            // as? turns a missing activity factory, or a component of another type, into null,
            // which drops through to the context lookup.
            val builder = ScreenRegistry.instance.activityFactories[activity::class.java]?.create(activity) as? ApplicationComponent
            parentComponent = builder ?: ComponentLookup.getComponent(destination.requireContext())
        }

        return OrderDetailMapComponent.builder()
            .module(parentComponent as ApplicationComponent)
            .build()
    }

}
