/*
 * Turns three system parameters into a StatusPanelFlag, reading them again on every read() call
 * with nothing cached.
 */
package statuspanel

import app.memory.SystemParameterSource

class StatusPanelSettingsReader(
    private val getSystemParameter: SystemParameterSource
) {
    // Press times fall back to 0 when the parameter is missing, blank or not a number.
    fun read(): StatusPanelFlag {
        // True only when the value is exactly "1": a missing parameter or any other value, such as
        // "true", gives false.
        val enabled = getSystemParameter.getParameter("enabled_new_status_panel")?.value == "1"
        // runCatching wraps the getParameter call as well, so any exception it throws also yields
        // 0 rather than escaping read().
        val acceptOrderPressTime = runCatching {
            getSystemParameter.getParameter("status_panel_accept_order_press_time")?.value
                ?.takeIf { it.isNotBlank() }?.toLong() ?: 0L
        }.getOrDefault(0L)
        val pressTime = runCatching {
            getSystemParameter.getParameter("status_panel_press_time")?.value
                ?.takeIf { it.isNotBlank() }?.toLong() ?: 0L
        }.getOrDefault(0L)
        return StatusPanelFlag(enabled, acceptOrderPressTime, pressTime)
    }
}
