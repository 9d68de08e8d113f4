/*
 * Maps between the integer action codes 1 to 10 and OrderAction.ActionCode values, using the same
 * numbering in both directions. A code read with actionFromCode and written back with
 * codeFromAction returns the same number.
 */
package app.order.detail

import com.priravik.driver.feature.order.actions.OrderAction

class OrderActionMapper {
  /**
   * Any code outside 1 to 10 yields null.
   */
  fun actionFromCode(actionCode: Int): OrderAction.ActionCode? {
    return when (actionCode) {
      1 -> OrderAction.ActionCode.Unload
      2 -> OrderAction.ActionCode.Photo
      // A new CallToClient instance is created on each call, unlike the singleton cases.
      3 -> OrderAction.ActionCode.CallToClient()
      4 -> OrderAction.ActionCode.ClientChat
      5 -> OrderAction.ActionCode.OperatorChat
      6 -> OrderAction.ActionCode.MoneyTransferToClient
      7 -> OrderAction.ActionCode.Hold
      8 -> OrderAction.ActionCode.Complete
      9 -> OrderAction.ActionCode.Fiscalization
      10 -> OrderAction.ActionCode.Pickup
      else -> null
    }
  }

  /**
   * Type checks let any CallToClient instance match. Any unlisted action yields 0, which
   * actionFromCode maps back to null.
   */
  fun codeFromAction(actionCode: OrderAction.ActionCode): Int {
    return when (actionCode) {
      is OrderAction.ActionCode.Unload -> 1
      is OrderAction.ActionCode.Photo -> 2
      is OrderAction.ActionCode.CallToClient -> 3
      is OrderAction.ActionCode.ClientChat -> 4
      is OrderAction.ActionCode.OperatorChat -> 5
      is OrderAction.ActionCode.MoneyTransferToClient -> 6
      is OrderAction.ActionCode.Hold -> 7
      is OrderAction.ActionCode.Complete -> 8
      is OrderAction.ActionCode.Fiscalization -> 9
      is OrderAction.ActionCode.Pickup -> 10
      else -> 0
    }
  }
}
