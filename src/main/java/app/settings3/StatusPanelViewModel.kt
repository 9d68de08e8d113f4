package app.settings3

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.fontscale.ItemFlowBuilder
import app.toolbar.OrganizationLabelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import statuspanel.StatusPanelSettingsReader
import ui.CoroutineViewModel

class StatusPanelViewModel(
    statusPanelFeatureFlag: StatusPanelSettingsReader,
    driverStatusFormatter: OrganizationLabelFlow,
    observeFontScale: ItemFlowBuilder
) : CoroutineViewModel() {

    /**
     * The setting is read once per collection, so later changes are not picked up. Visible means
     * the panel is enabled.
     */
    val statusPanelVisibility: LiveData<Boolean> = flow {
        emit(statusPanelFeatureFlag.read())
    }.map {
        it.isEnabled()
    }.asLiveData()

    val driverStatus: LiveData<String> = driverStatusFormatter.createLabelFlow()
        .asLiveData()

    /**
     * Left as a flow, unlike the LiveData fields above.
     */
    val fontScale = observeFontScale.buildFlow()
}
