/*
 * Sets a switch preference's checked state, and does nothing when the preference is null.
 */
package app.settings3

import androidx.preference.SwitchPreferenceCompat

internal class NullSafeSwitchCheckedSetter(private val preference: SwitchPreferenceCompat?) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        preference?.isChecked = isChecked
    }
}
