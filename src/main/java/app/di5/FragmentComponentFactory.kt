/*
 * Builds a FragmentComponent whose dependencies come from the nearest enclosing scope that yields
 * a DatePickerViewModel. The loop climbs parentFragment links and uses the fragment factories in
 * ScreenRegistry to build each registered ancestor's destination. If no ancestor matches, it tries
 * the host activity's registered factory, and then ComponentLookup on the fragment's context.
 */
package app.di5

import androidx.fragment.app.Fragment
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.ScreenRegistry

object FragmentComponentFactory : DestinationResolver {
    override fun create(input: Any): Destination {
        return buildComponent(input as Fragment)
    }

    fun buildComponent(fragment: Fragment): Destination {
        val builder = FragmentComponent.builder()
        val searchFragmentScreens = ScreenRegistry.instance.fragmentScreens

        var searchParentFragment = fragment.parentFragment
        val dependencies: Any?

        // ищем зависимости у родительских фрагментов, затем у активити, затем у приложения
        while (true) {
            // Past the topmost fragment the host activity is tried next; requireActivity throws if
            // the fragment is detached.
            if (searchParentFragment == null) {
                val parentActivity = fragment.requireActivity()
                val activityDestinationFactory =
                    ScreenRegistry.instance.activityScreens[parentActivity.javaClass]

                val activityDestination =
                    activityDestinationFactory?.create(parentActivity)
                dependencies = if (activityDestination != null && activityDestination is DatePickerViewModel)
                    activityDestination
                else {
                    ComponentLookup.getComponent(fragment.requireContext())
                }
                break
            }

            val parentFragmentComponentFactory =
                searchFragmentScreens[searchParentFragment.javaClass]

            // An ancestor with no registered factory does not end the search; the walk moves on to
            // its own parent.
            if (parentFragmentComponentFactory == null) {
                searchParentFragment = searchParentFragment.parentFragment
                continue
            }

            val parentFragmentDestination = parentFragmentComponentFactory.create(searchParentFragment)

            // A destination of some other type is skipped, so for A in B in C, with B unregistered
            // and C yielding a DatePickerViewModel, C's destination is used; a null destination
            // also stops the walk and leaves dependencies null.
            if (parentFragmentDestination == null || parentFragmentDestination is DatePickerViewModel) {
                dependencies = parentFragmentDestination
                break
            }

            searchParentFragment = searchParentFragment.parentFragment
        }

        // Throws ClassCastException if the context fallback yields a non-null value that is not a
        // DatePickerViewModel.
        return builder.dependencies(dependencies as DatePickerViewModel?)
            .build()
    }
}
