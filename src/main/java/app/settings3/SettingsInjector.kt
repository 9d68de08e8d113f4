/*
 * Fills in a SettingsFragment's dependencies from outside, with one static method per property,
 * and each method writes its argument straight into that property. The methods do no checks and
 * return nothing, and calling one twice leaves the later argument in place. The five view model
 * providers arrive as Provider<*> and are cast to the typed Provider their property holds. Because
 * generic type arguments are erased, that cast checks nothing at runtime.
 */
package app.settings3

import javax.inject.Provider
import app.settings.ChatSettings
import app.settings.CitySettings
import app.settings.DisplaySettings
import app.settings.LanguageSettings
import app.settings.NavigatorSettings
import app.settings.OfflineMapSettings
import app.driver2.DriverController
import com.priravik.current_language.LanguageLoader
import app.settings5.GetDefaultSettings
import app.offlinemaps.OfflineMapSourceInteractor
import app.push.NavigatorLookup
import cache.CombinedTilesFlow

internal abstract class SettingsInjector {
    companion object Injector {
        /**
         * Five methods take the same Provider type, so swapping two of those arguments still compiles;
         * only the method name keeps each provider in its slot.
         */
        @JvmStatic
        fun injectAdditionalPreferenceViewModelProvider(
            instance: SettingsFragment,
            additionalPreferenceViewModelProvider: Provider<*>,
        ) {
            // This cast is unchecked, so any Provider passes here. A provider of the wrong type
            // only shows up where its get result is used as a SettingsViewModel.
            instance.additionalPreferenceViewModelProvider = additionalPreferenceViewModelProvider as Provider<SettingsViewModel>
        }

        @JvmStatic
        fun injectAdvanceAnalytics(instance: SettingsFragment, advanceAnalytics: ChatSettings) {
            instance.advanceAnalytics = advanceAnalytics
        }

        @JvmStatic
        fun injectAppearancePreferencesViewModelProvider(
            instance: SettingsFragment,
            appearancePreferencesViewModelProvider: Provider<*>,
        ) {
            // This is the same unchecked cast as above, here to Provider<DisplayViewModel>. The
            // method called, not the argument's type, decides which property receives it.
            instance.appearancePreferencesViewModelProvider = appearancePreferencesViewModelProvider as Provider<DisplayViewModel>
        }

        @JvmStatic
        fun injectApplicationHolder(instance: SettingsFragment, applicationHolder: DriverController) {
            instance.applicationHolder = applicationHolder
        }

        @JvmStatic
        fun injectAudioPreferenceViewModelProvider(
            instance: SettingsFragment,
            audioPreferenceViewModelProvider: Provider<*>,
        ) {
            // This cast is unchecked like the others, so passing the display provider here would
            // compile and assign without error.
            instance.audioPreferenceViewModelProvider = audioPreferenceViewModelProvider as Provider<SoundSettingsViewModel>
        }

        @JvmStatic
        fun injectChangeLanguageViewModelProvider(
            instance: SettingsFragment,
            changeLanguageViewModelProvider: Provider<*>,
        ) {
            // This cast is also unchecked, so it does not guarantee that the provider yields a
            // LanguageSwitchViewModel.
            instance.changeLanguageViewModelProvider = changeLanguageViewModelProvider as Provider<LanguageSwitchViewModel>
        }

        @JvmStatic
        fun injectCityAnalytics(instance: SettingsFragment, cityAnalytics: CitySettings) {
            instance.cityAnalytics = cityAnalytics
        }

        @JvmStatic
        fun injectDisplayAnalytics(instance: SettingsFragment, displayAnalytics: DisplaySettings) {
            instance.displayAnalytics = displayAnalytics
        }

        @JvmStatic
        fun injectGetCurrentLanguage(instance: SettingsFragment, getCurrentLanguage: LanguageLoader) {
            // The method only stores the LanguageLoader and loads nothing itself.
            instance.getCurrentLanguage = getCurrentLanguage
        }

        /**
         * Forwards to the fragment's getDefaultSettings field.
         */
        @JvmStatic
        fun injectGetDefaultSettings(instance: SettingsFragment, getDefaultSettings: GetDefaultSettings) {
            instance.getDefaultSettings = getDefaultSettings
        }

        @JvmStatic
        fun injectLanguageAnalytics(instance: SettingsFragment, languageAnalytics: LanguageSettings) {
            instance.languageAnalytics = languageAnalytics
        }

        @JvmStatic
        fun injectMapAnalytics(instance: SettingsFragment, mapAnalytics: OfflineMapSettings) {
            instance.mapAnalytics = mapAnalytics
        }

        @JvmStatic
        fun injectMapSourceInteractor(
            instance: SettingsFragment,
            mapSourceInteractor: OfflineMapSourceInteractor,
        ) {
            instance.mapSourceInteractor = mapSourceInteractor
        }

        @JvmStatic
        fun injectNavInteractor(instance: SettingsFragment, navInteractor: NavigatorLookup) {
            instance.navInteractor = navInteractor
        }

        @JvmStatic
        fun injectNavigatorAnalytics(instance: SettingsFragment, navigatorAnalytics: NavigatorSettings) {
            instance.navigatorAnalytics = navigatorAnalytics
        }

        /**
         * The CombinedTilesFlow object itself is stored; nothing is collected or subscribed here.
         */
        @JvmStatic
        fun injectObserveOnlineTiles(instance: SettingsFragment, observeOnlineTiles: CombinedTilesFlow) {
            instance.observeOnlineTiles = observeOnlineTiles
        }

        @JvmStatic
        fun injectPreferenceViewModelProvider(
            instance: SettingsFragment,
            preferenceViewModelProvider: Provider<*>,
        ) {
            // This is the last of the five provider casts, typed Provider<StatusPanelViewModel>;
            // like the rest, it is erased and checks nothing.
            instance.preferenceViewModelProvider = preferenceViewModelProvider as Provider<StatusPanelViewModel>
        }
    }
}
