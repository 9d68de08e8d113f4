/*
 * Auto-advertising is enabled only when that system parameter equals "1"; a missing parameter or
 * any other value means disabled.
 */
package autoassign

import app.memory.SystemParameterSource

class AutoAdvertisingSettings(
    private val getSystemParameter: SystemParameterSource
) {
    fun isAutoAdvertisingEnabled() =
        getSystemParameter.getParameter("auto_advertising_in_orders_list")?.value == "1"

}
