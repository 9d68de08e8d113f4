package app.settings3

import com.quararo.preferences.general.PreferencesActivity
import javax.inject.Provider

/** Sets PreferencesActivity's status-panel view model provider (PreferencesComponent calls it). */
object PreferencesInjector {
    @JvmStatic
    fun inject(instance: PreferencesActivity, preferenceViewModelProvider: Provider<StatusPanelViewModel>) {
        instance.preferenceViewModelProvider = preferenceViewModelProvider
    }
}
