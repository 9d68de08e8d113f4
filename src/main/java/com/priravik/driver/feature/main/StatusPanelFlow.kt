/*
 * Adapts a status flow into a cold Flow<MainStatusState>. Each collection wraps the downstream
 * collector in a new StatusPanelCollector, so every status yields one state.
 */
package com.priravik.driver.feature.main

import com.priravik.driver.feature.main.MainStatusViewModel.MainStatusState
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import statuspanel.StatusPanelSettingsReader

class StatusPanelFlow(
    private val source: Flow<UpdateExResponse.Status>,
    private val feature: StatusPanelSettingsReader,
) : Flow<MainStatusState> {

    /**
     * MainStatusViewModel debounces this output by 200 ms, so not every state emitted here reaches
     * its LiveData.
     */
    override suspend fun collect(collector: FlowCollector<MainStatusState>) {
        source.collect(
            StatusPanelCollector(
                collector = collector,
                feature = feature
            )
        )
    }
}
