/*
 * Five accessors for country data, default settings and two clearers, for memory and the settings
 * cache; getDefaultSettings and countryFlowSource match the same-named members of AppDependencies
 * and FullDependencies.
 */
package app.navigation6;

import app.memory.MemoryClearer;
import app.settings5.GetDefaultSettings;
import app.settings5.SettingsCacheClearer;
import country2.CountryFlowSource;
import country2.CountryStore;

public interface SharedDependencies {
    GetDefaultSettings getDefaultSettings();
    CountryStore countryStore();
    MemoryClearer memoryClearer();
    SettingsCacheClearer settingsCacheClearer();
    CountryFlowSource countryFlowSource();

}
