/*
 * Each call hands the pair's string half to the view model's selectOption.
 */
package app.settings3

internal class SelectValueAction(
    private val settings: SettingsFragment,
    private val pair: Pair<*, String>,
) : () -> Unit {
    override fun invoke() {
        settings.settingsViewModel.selectOption(pair.second)
    }
}
