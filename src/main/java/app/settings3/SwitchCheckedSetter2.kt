/*
 * Writes each received Boolean into the checked state of a non-null switch preference.
 */
package app.settings3

import androidx.preference.SwitchPreferenceCompat

internal class SwitchCheckedSetter2(
    private val preference: SwitchPreferenceCompat,
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        preference.isChecked = isChecked
    }
}
