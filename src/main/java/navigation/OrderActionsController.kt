package navigation

import app.complete_order.select.SpareCashAnalytics

/**
 * What the complete-order sheets ask of the component above them: the complete-order activity's
 * component, else the app component.
 */
interface OrderActionsController {
    fun spareCashAnalytics(): SpareCashAnalytics
}
