/*
 * Provides static setters that assign the analytics tracker, the push-event object and the view
 * model factory into fields of a SharedIntercityOrderMapFragment. Each setter only assigns one
 * distinct field, so their order does not matter. All of them must run before the fragment reads
 * those fields, and calling one again overwrites the earlier value.
 */
package app.order.map

import app.lanlanor.PushEvents
import com.quararo.shared_intercity.order.SharedOrderViewModel
import com.quararo.shared_intercity.order.map.SharedIntercityOrderMapFragment

abstract class OrderMapFragmentBindings {

    companion object {

        /** Внедряет [OrderMapTracker] в [SharedIntercityOrderMapFragment]. */
        @JvmStatic
        fun injectAnalytics(instance: SharedIntercityOrderMapFragment, analytics: OrderMapTracker) {
            instance.analytics = analytics
        }

        /** Внедряет [PushEvents] в [SharedIntercityOrderMapFragment]. */
        @JvmStatic
        fun injectAppEvent(instance: SharedIntercityOrderMapFragment, appEvent: PushEvents) {
            instance.appEvent = appEvent
        }

        /**
         * Injects a [SharedIntercityOrderMapFragment] with a view model factory.
         */
        @JvmStatic
        fun injectViewModelFactory(
            instance: SharedIntercityOrderMapFragment,
            viewModelFactory: SharedOrderViewModel.ViewModelFactory
        ) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
