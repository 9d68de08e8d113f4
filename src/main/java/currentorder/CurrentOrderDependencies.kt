package currentorder

import app.calls.OrderPriceViewModel
import app.driver.home.OrdersRecommendationViewModel
import autoassign.AutoAssignViewModel
import autoassignfilters.AutoAssignFiltersFeature
import app.toolbar.AutoAssignViewModel as AutoIconViewModel
import completeorder.CompleteOrderActionViewModel
import completeorder.CompleteOrderFeature
import di.recommendation_orders.OrdersRecommendationFeature
import statuspanel.OrderStatusPanelViewModel
import tabtoolbar.HeaderViewModel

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
}
