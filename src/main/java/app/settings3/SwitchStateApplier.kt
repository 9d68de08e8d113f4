package app.settings3

import androidx.preference.SwitchPreferenceCompat
import app.model.ThemeMode

/** Applies the state to the switch. */
internal class SwitchStateApplier(private val preference: SwitchPreferenceCompat?) : (ThemeMode) -> Unit {
	override fun invoke(it: ThemeMode) {
		// The switch is checked exactly when the mode is dark; a null preference skips this.
		preference?.isChecked = it.isDark
	}
}
