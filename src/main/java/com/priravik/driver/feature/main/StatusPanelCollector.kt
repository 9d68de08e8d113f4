/*
 * Maps each status to exactly one MainStatusState. Shared intercity wins first, then the status
 * panel when both the settings and the status enable it, and otherwise regular.
 */
package com.priravik.driver.feature.main

import com.priravik.driver.feature.main.MainStatusViewModel.MainStatusState
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.flow.FlowCollector
import statuspanel.StatusPanelSettingsReader

class StatusPanelCollector(
    private val collector: FlowCollector<MainStatusState>,
    private val feature: StatusPanelSettingsReader,
) : FlowCollector<UpdateExResponse.Status> {

    override suspend fun emit(value: UpdateExResponse.Status) {
        // Settings are read anew for every status, so a settings change takes effect from the next
        // status onward.
        val isStatusPanelEnabled = with(feature.read()) { isEnabled() } && value.newStatusPanelEnabled()
        val state = when {
            value.isSharedIntercityOrder() -> MainStatusState.SharedIntercity
            isStatusPanelEnabled           -> MainStatusState.StatusPanel
            else                           -> MainStatusState.Regular
        }
        collector.emit(state)
    }
}
