/*
 * Copies a Boolean onto a nullable switch preference; a null preference turns every call into a
 * no-op.
 */
package app.settings3

import androidx.preference.SwitchPreferenceCompat

internal class NullSafeSwitchCheckedSetterAlt(private val preference: SwitchPreferenceCompat?) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        preference?.isChecked = isChecked
    }
}
