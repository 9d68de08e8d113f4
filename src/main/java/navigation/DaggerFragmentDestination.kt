/*
 * Injects the change-type sheet with spare-cash analytics taken from an OrderActionsController.
 * build() requires that controller, and each inject() call asks it again, so the sheet gets
 * whatever instance the controller returns at that time.
 */
package navigation

import androidx.fragment.app.Fragment
import app.complete_order.select.ChangeTypeFragment
import app.complete_order.select.ChangeTypeFragmentInjector
import app.di11.FragmentInjector

/** The change-type sheet's component: its analytics come from the [OrderActionsController] found above it. */
class DaggerFragmentDestination private constructor(private val component: OrderActionsController) : FragmentInjector {

    override fun inject(fragment: Fragment) {
        // The cast throws ClassCastException for any other fragment. With
        // DaggerActivityDestination as the controller, every call yields a new SpareCashAnalytics.
        ChangeTypeFragmentInjector.injectAnalytics(fragment as ChangeTypeFragment, component.spareCashAnalytics())
    }

    class Builder internal constructor() {
        private var component: OrderActionsController? = null

        fun component(component: OrderActionsController?) = apply { this.component = component }

        /**
         * Throws IllegalStateException when no controller was set or it was set to null.
         */
        fun build() = DaggerFragmentDestination(checkNotNull(component) { "OrderActionsController must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
