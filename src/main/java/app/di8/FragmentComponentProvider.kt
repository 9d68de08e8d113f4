/*
 * Builds the component for a fragment destination by handing the nearest OrganizationState to the
 * AssignOrderFragment builder. The search checks registered ancestor fragments from nearest
 * outward. If none qualifies, it uses the hosting activity's registered factory and then a
 * component lookup on the context. The first state found wins.
 */
package app.di8

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentComponentProvider : DestinationResolver {
    override fun resolve(destination: Any): Destination {
        // The unchecked cast throws ClassCastException for any non-Fragment argument.
        return buildComponent(destination as Fragment)
    }

    fun buildComponent(destination: Fragment): Destination {
        val builder = AssignOrderFragment.builder()
        val fragments = ScreenRegistry.fragmentScreens
        var parent: Fragment? = destination.parentFragment
        var state: OrganizationState? = null
        // Walks up the parent fragments; without any, falls back to the activity and then the context.
        while (true) {
            if (parent == null) {
                val activity = destination.requireActivity()
                val activityFactory = ScreenRegistry.activityScreens[activity::class.java]
                // The safe cast gives null both when the activity class has no factory and when
                // its component is not an OrganizationState, so either case reaches the context
                // lookup.
                state = activityFactory?.resolve(activity) as? OrganizationState
                if (state == null) {
                    val componentLookup = destination.requireContext()
                    state = ComponentLookup.getComponent<OrganizationState>(componentLookup)
                }
                break
            }
            // Parents whose class has no factory are skipped without ending the walk.
            val parentFactory = fragments[parent::class.java]
            if (parentFactory == null) {
                parent = parent.parentFragment
                continue
            }
            val component = parentFactory.resolve(parent)
            // A factory returning null also ends the walk, so the builder gets a null state
            // without trying the activity or context. A component of another type makes the walk
            // continue upward.
            if (component == null || component is OrganizationState) {
                state = component as OrganizationState?
                break
            }
            parent = parent.parentFragment
        }
        return builder.organizationState(state).build()
    }
}
