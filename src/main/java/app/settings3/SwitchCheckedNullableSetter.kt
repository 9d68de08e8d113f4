package app.settings3

import androidx.preference.SwitchPreferenceCompat

/** Sets the checked state of the switch. */
internal class SwitchCheckedNullableSetter(private val preference: SwitchPreferenceCompat?) : (Boolean?) -> Unit {
	override fun invoke(checked: Boolean?) {
		// checked is evaluated only for a non-null preference, which then requires it non-null.
		preference?.isChecked = checked!!
	}
}
