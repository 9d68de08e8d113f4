package currentorder

import app.calls.OrderPriceViewModel
import app.driver.home.OrdersRecommendationViewModel
import app.autoassign.AutoAssignViewModel
import autoassign.AutoAssignFiltersFeature
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import app.order.close.CloseOrderViewModel as CompleteOrderActionViewModel
import app.complete_order.CompleteOrderFeature
import di.recommendation_orders.OrdersRecommendationFeature
import statuspanel.OrderStatusPanelViewModel
import app.flags.HeaderViewModel
import analytics.EventTracker
import app.editroute.EditRouteFeature
import app.push.NavigatorLookup

/**
 * What the current-order tab asks of the app component: its features, and a new view model of
 * each kind on every call (the fragment asks through a provider when its view model store has none).
 */
interface CurrentOrderDependencies {
    fun completeOrderFeature(): CompleteOrderFeature
    fun autoAssignFiltersFeature(): AutoAssignFiltersFeature
    fun ordersRecommendationFeature(): OrdersRecommendationFeature
    fun orderPriceViewModel(): OrderPriceViewModel
    fun orderStatusPanelViewModel(): OrderStatusPanelViewModel
    fun autoAssignViewModel(): AutoAssignViewModel
    fun headerViewModel(): HeaderViewModel
    fun autoIconViewModel(): AutoIconViewModel
    fun ordersRecommendationViewModel(): OrdersRecommendationViewModel
    fun completeOrderActionViewModel(): CompleteOrderActionViewModel?

    // BaseFragment's members that the tab reads (the address list, side effects)
    fun navigatorLookup(): NavigatorLookup
    fun eventTracker(): EventTracker
    val editRouteFeature: EditRouteFeature
}
