package app.settings3

import androidx.preference.Preference
import app.fontscale.FontScale
import app.preferences.fontscale.toTitleRes

internal class PreferenceFlowCollector(private val preference: Preference) : suspend (FontScale) -> Unit {
	/** Sets the preference summary to given [scale]'s title. */
	override suspend fun invoke(scale: FontScale) {
		// The summary is overwritten for every emitted scale, even when unchanged.
		preference.setSummary(scale.toTitleRes())
	}
}
