package app.settings3

import androidx.preference.SwitchPreferenceCompat

/** Sets the checked state of the switch. */
internal class SwitchCheckedSetter(private val preference: SwitchPreferenceCompat?) : (Boolean?) -> Unit {
	override fun invoke(checked: Boolean?) {
		// Without a preference the whole assignment is skipped; with one, a null checked throws.
		preference?.isChecked = checked!!
	}
}
