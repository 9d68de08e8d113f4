/*
 * Finds a controller for a fragment and passes it to an AssignOrderFragment builder. It first
 * walks the fragment chain reached through T(), then tries the activity's factory, then uses
 * ComponentLookup on the context. Factories are looked up in ScreenRegistry by exact class.
 */
package app.navigation.fragment

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentDestinationFactory: DestinationResolver{
    override fun create(destination: Any): Destination{
        return createFrom(destination as Fragment)
    }
    fun createFrom(destination: Fragment): Destination{
        var parentFragment = destination.T()
        var MoreController: IgnoreController? = null
        val SalCampana = AssignOrderFragment.builder()
        val fragmentScreens = ScreenRegistry.instance.fragmentScreens
        // Walk up the parent fragments until a registered factory gives a result
        while (parentFragment!=null){
            val destinationFactory = fragmentScreens[parentFragment.javaClass]
            if(destinationFactory == null){
                parentFragment = parentFragment.T()
                continue
            }
            val component: Destination? = destinationFactory.create(parentFragment)
            // A null result or an IgnoreController stops the walk, while any other result is
            // skipped. After a null result the loop breaks with parentFragment still set, so the
            // fallback below is skipped and controller() receives null.
            if(component == null || component is IgnoreController){
                MoreController = component as IgnoreController?
                break
            }
            parentFragment = parentFragment.T()
        }
        // Parents exhausted: fall back to the activity, then to the context
        if(parentFragment==null){
            val activity = destination.requireActivity()
            val activityScreens = ScreenRegistry.instance.activityScreens
            val destinationFactory = activityScreens[activity.javaClass]
            val component = destinationFactory?.create(activity)
            MoreController = component as? IgnoreController
            // The activity factory's result is used only when it is an IgnoreController; otherwise
            // the context's component is used.
            MoreController =
                MoreController?: ComponentLookup.getComponent(destination.requireContext())
        }
        val TakeoutComment = MoreController
        return SalCampana.controller(TakeoutComment).build()
    }
}
