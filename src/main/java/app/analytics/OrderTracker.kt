/*
 * Reports order-screen analytics events through EventTracker, either bare, with one parameter, or
 * with an EventParams map built for each call. Order kinds become numeric "st_order" codes through
 * toStatusCode. A paused flag, set through setPaused, holds back only the order tab info event.
 */
package app.analytics

import analytics.EventParams
import analytics.EventTracker

class OrderTracker(private val api: EventTracker) {
  /**
   * Read only by reportOrderTabInfo; every other report method logs regardless of it.
   */
  private var paused = false

  sealed interface OrderKind {
    object PendingOrderKind : OrderKind
    object CompletedOrderKind : OrderKind
    object ActiveOrderKind : OrderKind
  }

  fun reportOrderStats(driverStatusParams: EventParams) {
    api.logEventWithParams("bOrderStats", driverStatusParams)
  }

  fun reportConnectionStatus(type: OrderKind) {
    api.logEventWithParam("bCallConClient", "st_order", toStatusCode(type).toString())
  }

  fun reportChatStatus(type: OrderKind) {
    api.logEventWithParam("bChatClient", "st_order", toStatusCode(type).toString())
  }

  fun reportChatOperatorStatus(type: OrderKind) {
    api.logEventWithParam("bChatOperator", "st_order", toStatusCode(type).toString())
  }

  fun reportCancelPreorder() {
    api.logEvent("bCancelOPre")
  }

  fun reportClassOrderCompleted() {
    api.logEvent("bClassOCom")
  }

  fun reportTransactionAction(type: OrderKind) {
    api.logEventWithParam("bTransactionActions", "st_order", toStatusCode(type).toString())
  }

  fun reportWorkPreorder() {
    api.logEvent("bWorkOPre")
  }

  fun reportCancelRequest(orderId: Long, isClient: Boolean) {
    api.logEventWithParams("bCancelRequest", EventParams().apply {
      put("id_order", orderId.toString())
      // A true isClient is sent as "1" and a false one as "2".
      put("p", if (isClient) "1" else "2")
    })
  }

  fun reportOkCoutCm() {
    api.logEvent("bOkCoutCm")
  }

  /**
   * Returns without logging while paused. A null time is sent as an empty "CDTime" string, and
   * defaultParams are added after the fixed keys.
   */
  fun reportOrderTabInfo(orderId: Long, time: String?, defaultParams: EventParams) {
    if (paused) return
    api.logEventWithParams("pOrderTabInfo", EventParams().apply {
      put("id_order", orderId.toString())
      put("CDTime", time ?: "")
      putAll(defaultParams)
    })
  }

  /**
   * Unlike reportOrderTabInfo, this is sent even while paused; for example (7, true, true, null,
   * params) gives id_order "7", p "1", auto_order "1" and CDTime "".
   */
  fun reportRequest(orderId: Long, isClient: Boolean, autoOrder: Boolean, time: String?, defaultParams: EventParams) {
    api.logEventWithParams("bRequest", EventParams().apply {
      put("id_order", orderId.toString())
      put("p", if (isClient) "1" else "2")
      put("auto_order", if (autoOrder) "1" else "0")
      put("CDTime", time ?: "")
      putAll(defaultParams)
    })
  }

  fun reportActions(orderId: Long, type: OrderKind) {
    api.logEventWithParams("bActions", EventParams().apply {
      put("id_order", orderId.toString())
      put("st_order", toStatusCode(type).toString())
    })
  }

  fun reportCoutCm() {
    api.logEvent("wCoutCm")
  }

  fun reportOrderTabInfoDown(orderId: Long) {
    api.logEventWithParam("bOrderTabInfoDown", "id_order", orderId.toString())
  }

  fun reportOrderTabInfoUp(orderId: Long) {
    api.logEventWithParam("bOrderTabInfoUp", "id_order", orderId.toString())
  }

  fun setPaused(value: Boolean) {
    paused = value
  }

  /**
   * The when covers every kind of the sealed interface, so a new kind needs a code here: active
   * maps to 0, pending to 1, completed to 2, and reportActions(42, CompletedOrderKind) sends
   * st_order "2".
   */
  private fun toStatusCode(kind: OrderKind): Int {
    return when (kind) {
      OrderKind.PendingOrderKind -> 1
      OrderKind.CompletedOrderKind -> 2
      OrderKind.ActiveOrderKind -> 0
    }
  }
}
