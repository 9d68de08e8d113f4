/*
 * Sends recommendation-screen analytics events through the event tracker. Every event carries an
 * auto_state parameter, which is "on" or "off" according to isLegacyCoreAvailable() on the
 * injected use case, queried again on each call. Swipe and watch events also add a direction, an
 * order id and a button type. All methods suspend, so callers must run them inside a coroutine.
 */
package com.priravik.screen.recommendation_orders

import air.DriverStateUseCase
import analytics.EventParams
import analytics.EventTracker

class OrderRecommendationAnalytics(
    private val api: EventTracker,
    private val autoAssignRepository: DriverStateUseCase
) {

    /**
     * Which watch-screen button was pressed; logWatchButton maps these to the c_button_type values
     * request, cancel_request and next_order.
     */
    sealed interface WatchAction {

        data object Request : WatchAction
        data object CancelRequest : WatchAction
        data object NextOrder : WatchAction
    }

    /**
     * A single-parameter event for the main recommendation screen.
     */
    internal suspend fun logScreenShown() {
        api.logEventWithParam(
            name = "wScreenOrderRecommend",
            paramName = "auto_state",
            value = if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off"
        )
    }

    /**
     * Same parameter as logPromoScreenVisible; only the event name differs.
     */
    internal suspend fun logPromoScreenShown() {
        api.logEventWithParam(
            name = "bScreenPromoOrderRecommend",
            paramName = "auto_state",
            value = if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off"
        )
    }

    internal suspend fun logPromoScreenVisible() {
        api.logEventWithParam(
            name = "wScreenPromoOrderRecommend",
            paramName = "auto_state",
            value = if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off"
        )
    }

    /**
     * The exhaustive when gives each Direction a lowercase label, so adding a direction will not
     * compile until it gets a label here.
     */
    internal suspend fun logSwipe(direction: RecommendationOrdersViewModel.Direction) {
        val eventParams = EventParams().apply {
            put("auto_state", if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off")
            put(
                "direction", when (direction) {
                    RecommendationOrdersViewModel.Direction.Left -> "left"
                    RecommendationOrdersViewModel.Direction.Right -> "right"
                }
            )
        }
        api.logEventWithParams("bOrderRecommendSwipe", eventParams)
    }

    /**
     * The order id is sent as its decimal string, so 42 becomes "42".
     */
    internal suspend fun logWatchOrderShown(orderId: Long) {
        val eventParams = EventParams().apply {
            put("auto_state", if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off")
            put("id_order", orderId.toString())
        }
        api.logEventWithParams(
            name = "wWatchOrderRecommend",
            params = eventParams
        )
    }

    internal suspend fun logWatchButton(watchAction: WatchAction, orderId: Long) {
        val eventParams = EventParams().apply {
            put("auto_state", if (autoAssignRepository.isLegacyCoreAvailable()) "on" else "off")
            put("id_order", orderId.toString())
            put(
                "c_button_type", when (watchAction) {
                    WatchAction.CancelRequest -> "cancel_request"
                    WatchAction.NextOrder -> "next_order"
                    WatchAction.Request -> "request"
                }
            )
        }
        api.logEventWithParams(
            name = "bWatchOrderRecommend",
            params = eventParams
        )
    }

}
