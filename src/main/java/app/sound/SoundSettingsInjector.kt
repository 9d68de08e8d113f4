/*
 * Assigns the fragment's view model provider; this has to run before the fragment first reads
 * viewModel.
 */
package app.sound

import javax.inject.Provider

internal abstract class SoundSettingsInjector {
    companion object {
        @JvmStatic
        fun inject(instance: SoundSettingsFragment, viewModelProvider: Provider<SoundSelectionViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
