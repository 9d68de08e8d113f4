package login

import app.memory.MemoryClearer
import app.settings5.GetDefaultSettings
import app.settings5.SettingsCacheClearer
import country2.CountryFlowSource
import country2.CountryStore

/** What the country picker's view model asks of the app component; each is read on every get(). */
interface PickCountryDependencies {
    fun countryFlowSource(): CountryFlowSource
    fun getDefaultSettings(): GetDefaultSettings
    fun settingsCacheClearer(): SettingsCacheClearer
    fun memoryClearer(): MemoryClearer
    fun countryStore(): CountryStore
}
