package statuspanel

import androidx.lifecycle.LiveData
import com.priravik.driver.feature.order.statuspanel.state.OrderStatusPanel
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelState
import ui.CoroutineViewModel

/**
 * The order status panel as the screens hold it: forwards every OrderStatusPanel member to
 * panelDelegate and adds a view-model lifecycle.
 */
class OrderStatusPanelViewModel(
    panelDelegate: OrderStatusPanel
) : CoroutineViewModel(), OrderStatusPanel by panelDelegate {

    /** Whether the new status panel is shown for the current order. */
    @Suppress("UNCHECKED_CAST")
    val isPanelVisible: LiveData<Boolean> = panelDelegate.subtitleState as LiveData<Boolean>

    val visibilityData: LiveData<Boolean> get() = isPanelVisible

    /** The panel's hidden, collapsed or expanded state, as the current order screen reads it. */
    @Suppress("UNCHECKED_CAST")
    val state: LiveData<StatusPanelState?> get() = primaryState as LiveData<StatusPanelState?>
}
