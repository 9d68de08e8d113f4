package phonehint

import app.memory.SystemParameterSource

/** Whether the phone login offers the phone's own number as a hint: on when the system parameter is "1". */
class PhoneNumberHintFeatureFlag(
    private val getSystemParameter: SystemParameterSource
) {
    fun isEnabled(): Boolean = getSystemParameter.get("phone_number_hint_enabled")?.value == "1"
}
