package app.settings3

import androidx.preference.SwitchPreferenceCompat

/** Applies the value to the switch. */
internal class SwitchValueApplier(private val preference: SwitchPreferenceCompat) : (Boolean?) -> Unit {
	override fun invoke(checked: Boolean?) {
		// A null checked throws before the switch changes; callers must pass a value.
		preference.isChecked = checked!!
	}
}
