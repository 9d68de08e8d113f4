package featureflags

import app.memory.SystemParameterSource

class NewPanelWithCallTypesFlag(
    private val getSystemParameter: SystemParameterSource
) {
    // The feature is on only when the system parameter is "1".
    fun isNewPanelWithCallTypesEnabled(): Boolean {
        // Off when the parameter is absent or holds anything but exactly "1".
        return getSystemParameter.get("NEW_PANEL_WITH_CALL_TYPES")?.value == "1"
    }
}
