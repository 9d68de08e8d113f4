/*
 * Sets the checked state of a required switch preference from each Boolean passed in.
 */
package app.settings3

import androidx.preference.SwitchPreferenceCompat

internal class SwitchCheckedSetterAlt(
    private val preference: SwitchPreferenceCompat,
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        preference.isChecked = isChecked
    }
}
