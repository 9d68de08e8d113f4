/*
 * True only when the show-markers parameter equals exactly "1"; a missing value or any other value
 * gives false.
 */
package navigation2

import app.memory.SystemParameterSource

class MarkersOnMapSetting(
    private val getSystemParameter: SystemParameterSource
) {
    fun isShowMarkersWhenOrderInProgress(): Boolean {
        return getSystemParameter.get(
            "SHOW_MARKERS_ON_MAP_WHEN_ORDER_IN_PROGRESS"
        )?.value == "1"
    }
}
