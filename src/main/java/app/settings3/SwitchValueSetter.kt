package app.settings3

import androidx.preference.SwitchPreferenceCompat

/** Sets the value of the switch, if there is one, and then updates [SettingsFragment.activityOf]. */
internal class SwitchValueSetter(private val preference: SwitchPreferenceCompat?, private val fragment: SettingsFragment) : (Boolean?) -> Unit {
	override fun invoke(checked: Boolean?) {
		// When preference is null, checked is never read, so a null value passes.
		preference?.isChecked = checked!!
		// Runs even when there is no switch to set.
		fragment.activityOf.update()
	}
}
