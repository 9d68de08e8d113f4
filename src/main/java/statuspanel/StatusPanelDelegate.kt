/*
 * A CoroutineViewModel that forwards every OrderStatusPanel member to the panel passed in.
 */
package statuspanel

import com.priravik.driver.feature.order.statuspanel.state.OrderStatusPanel
import ui.CoroutineViewModel

class StatusPanelDelegate(
    panelDelegate: OrderStatusPanel
) : CoroutineViewModel(), OrderStatusPanel by panelDelegate
