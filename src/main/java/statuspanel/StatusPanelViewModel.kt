/*
 * Exposes as LiveData whether the status panel is shown: true only when both a status and an order
 * are non-null and either the flag is off or status.newStatusPanelEnabled() is false, with
 * emissions debounced by 200 ms.
 */
package statuspanel

import air.DriverStatusRepository
import air.OrderInfoStore
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import ui.CoroutineViewModel

@OptIn(FlowPreview::class)
class StatusPanelViewModel(
        private val statusPanelFeatureFlag: StatusPanelSettingsReader,
        driverStatusRepository: DriverStatusRepository,
        currentOrderRepository: OrderInfoStore,
) : CoroutineViewModel() {
    val state = driverStatusRepository.statusFlow
            .combine(currentOrderRepository.orderInfoFlow) { status, order ->
                val flag = statusPanelFeatureFlag.read()
                return@combine order != null && status != null && (!flag.enabled || !status.newStatusPanelEnabled())
            }
            .debounce(200)
            .asLiveData()
}
