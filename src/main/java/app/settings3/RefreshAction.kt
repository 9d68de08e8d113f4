/*
 * Calls refresh on the fragment's audioViewModelOf each time it is invoked.
 */
package app.settings3

internal class RefreshAction(private val fragment: SettingsFragment) : () -> Unit {
	override fun invoke() {
		fragment.audioViewModelOf.refresh()
	}
}
