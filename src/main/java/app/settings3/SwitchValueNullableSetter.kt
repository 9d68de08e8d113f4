package app.settings3

import androidx.preference.SwitchPreferenceCompat

/** Sets the value of the switch accordingly. */
internal class SwitchValueNullableSetter(private val preference: SwitchPreferenceCompat?) : (Boolean?) -> Unit {
	override fun invoke(checked: Boolean?) {
		// Null checked throws only when preference exists; with no preference nothing happens.
		preference?.isChecked = checked!!
	}
}
