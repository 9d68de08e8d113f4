/*
 * Forces the wrapped switch preference off whenever invoked; calling it again leaves it off.
 */
package app.settings3

import androidx.preference.SwitchPreferenceCompat

/** Unchecks the switch. */
internal class SwitchUncheckAction(private val preference: SwitchPreferenceCompat) : () -> Unit {
	override fun invoke() {
		preference.isChecked = false
	}
}
