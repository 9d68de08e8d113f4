/*
 * Builds a fragment component from the first FragmentDependencies source it finds. It first tries
 * the resolvers registered for each fragment class in the chain produced by T(). It then tries the
 * factory registered for the host activity's class, and finally the component looked up from the
 * context.
 */
package app.component3

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.DestinationFactory
import app.di11.DestinationResolver
import app.di11.DiComponent
import app.di11.ScreenRegistry
import app.di.menu.T

object DestinationFragmentComponentBuilder : DestinationResolver {

    override fun invoke(destination: Fragment): DiComponent {
        val builder = DaggerFragmentComponent.builder()
        val fragmentBuilders = ScreenRegistry.getFragmentScreens()
        var obj: Any? = null
        var parentFragment = destination.T()
        // Walks up the parent fragments; falls back to the activity and then to the context
        while (true) {
            val currentFragment = parentFragment
            if (currentFragment == null) {
                val activity = destination.requireActivity()
                val activityBuilder =
                    ScreenRegistry.getActivityScreens().get(activity.javaClass) as DestinationFactory?
                obj = activityBuilder?.invoke(activity) as? FragmentDependencies
                if (obj == null) {
                    obj = ComponentLookup.getComponent(destination.requireContext())
                }
                break
            }
            val componentResolver = fragmentBuilders.get(currentFragment.javaClass) as DestinationResolver?
            if (componentResolver == null) {
                parentFragment = currentFragment.T()
                continue
            }
            obj = componentResolver.invoke(currentFragment)
            // A non-null result that is not FragmentDependencies does not end the search; the loop
            // goes on from the next fragment in the chain.
            if (obj == null || obj is FragmentDependencies) {
                break
            }
            parentFragment = currentFragment.T()
        }
        return builder.dependencies(
            obj as FragmentDependencies
        ).build()
    }

}
