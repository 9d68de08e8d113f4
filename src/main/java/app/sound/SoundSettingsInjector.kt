package app.sound

import javax.inject.Provider

abstract class SoundSettingsInjector {
    companion object {
        /**
         * Must run before viewModel is first read; until then the lateinit provider is unset.
         */
        @JvmStatic
        internal fun inject(instance: SoundSettingsFragment, viewModelProvider: Provider<SoundSelectionViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
