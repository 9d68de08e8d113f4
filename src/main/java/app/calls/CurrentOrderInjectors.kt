/*
 * Hands a CurrentOrderFragment its dependencies by writing each one straight into a settable
 * property of that fragment, with one static method per property. The class is abstract and holds
 * nothing but its companion, so it is never instantiated and keeps no state; each call touches
 * only the fragment it is given. View models arrive as javax.inject.Provider objects rather than
 * instances, so none is built until the fragment calls get() on its provider.
 */
package app.calls

import app.complete_order.CompleteOrderFeature
import di.recommendation_orders.OrdersRecommendationFeature
import javax.inject.Provider
import com.priravik.driver.feature.order.CurrentOrderFragment
import autoassign.AutoAssignFiltersFeature
import app.autoassign.AutoAssignViewModel
import app.driver.home.OrdersRecommendationViewModel
import app.flags.HeaderViewModel
import app.order.close.CloseOrderViewModel
import statuspanel.OrderStatusPanelViewModel
import app.toolbar.AutoAssignViewModel as AutoIconViewModel

/** Sets the injected dependencies on a [CurrentOrderFragment]. */
abstract class CurrentOrderInjectors {
    companion object {
        @JvmStatic
        fun injectAutoAssignFiltersFeature(instance: CurrentOrderFragment, autoAssignFiltersFeature: AutoAssignFiltersFeature) {
            // No null check is written here, but the parameters are non-null Kotlin types, so a
            // null passed from Java fails Kotlin's parameter check before this assignment runs.
            instance.autoAssignFiltersFeature = autoAssignFiltersFeature
        }

        @JvmStatic
        fun injectAutoAssignTimerViewModelProvider(instance: CurrentOrderFragment, autoAssignTimerViewModelProvider: Provider<AutoAssignViewModel>) {
            // This provider is for the view model from app.autoassign, which is a different type
            // from the toolbar one aliased as AutoIconViewModel.
            instance.autoAssignTimerViewModelProvider = autoAssignTimerViewModelProvider
        }

        @JvmStatic
        fun injectAutoIconViewModelProvider(instance: CurrentOrderFragment, autoIconViewModelProvider: Provider<AutoIconViewModel>) {
            // AutoIconViewModel is the alias for app.toolbar.AutoAssignViewModel, so handing the
            // timer provider here, or this one to the timer setter, is a type error.
            instance.autoIconViewModelProvider = autoIconViewModelProvider
        }

        @JvmStatic
        fun injectCompleteOrderActionViewModelProvider(instance: CurrentOrderFragment, completeOrderActionViewModelProvider: Provider<CloseOrderViewModel?>) {
            // The type argument is nullable, so a value obtained from this provider may be null
            // and the fragment has to allow for that.
            instance.completeOrderActionViewModelProvider = completeOrderActionViewModelProvider
        }

        @JvmStatic
        fun injectCompleteOrderFeature(instance: CurrentOrderFragment, completeOrderFeature: CompleteOrderFeature) {
            instance.completeOrderFeature = completeOrderFeature
        }

        @JvmStatic
        fun injectCurrentOrderViewModelProvider(instance: CurrentOrderFragment, currentOrderViewModelProvider: Provider<OrderPriceViewModel>) {
            instance.currentOrderViewModelProvider = currentOrderViewModelProvider
        }

        @JvmStatic
        fun injectOrderStatusPanelViewModelProvider(instance: CurrentOrderFragment, orderStatusPanelViewModelProvider: Provider<OrderStatusPanelViewModel>) {
            instance.orderStatusPanelViewModelProvider = orderStatusPanelViewModelProvider
        }

        @JvmStatic
        fun injectOrdersRecommendationFeature(instance: CurrentOrderFragment, ordersRecommendationFeature: OrdersRecommendationFeature) {
            instance.ordersRecommendationFeature = ordersRecommendationFeature
        }

        @JvmStatic
        fun injectOrdersRecommendationViewModelProvider(instance: CurrentOrderFragment, ordersRecommendationViewModelProvider: Provider<OrdersRecommendationViewModel>) {
            instance.ordersRecommendationViewModelProvider = ordersRecommendationViewModelProvider
        }

        @JvmStatic
        fun injectTabToolbarViewModelProvider(instance: CurrentOrderFragment, tabToolbarViewModelProvider: Provider<HeaderViewModel>) {
            instance.tabToolbarViewModelProvider = tabToolbarViewModelProvider
        }
    }
}
