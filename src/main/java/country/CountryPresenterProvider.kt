/*
 * Dagger Factory that builds a CountrySelectionViewModel. get() resolves only the country flow
 * source at once. The four other dependencies are passed on as providers, so the view model can
 * resolve them when it needs them. Each get() call constructs a new view model instance.
 */
package country

import com.quararo.login.country.CountrySelectionViewModel
import app.memory.MemoryClearer
import app.settings5.GetDefaultSettings as GetDefaultSettingsUseCase
import app.settings5.SettingsCacheClearer as ClearDefaultSettingsUseCase
import country2.CountryFlowSource
import country2.CountryStore as SetCurrentCountryIdUseCase
import javax.inject.Provider
import dagger.internal.Factory

class CountryPresenterProvider(
    private val observeCurrentCountry: Provider<CountryFlowSource>,
    private val getDefaultSettingsProvider: Provider<GetDefaultSettingsUseCase>,
    private val clearDefaultSettingsProvider: Provider<ClearDefaultSettingsUseCase>,
    private val clearSystemParametersProvider: Provider<MemoryClearer>,
    private val setCurrentCountryProvider: Provider<SetCurrentCountryIdUseCase>,
) : Factory<CountrySelectionViewModel> {

    /**
     * Calls observeCurrentCountry.get() on every call, while the other providers are forwarded
     * without being resolved.
     */
    override fun get() = newPresenter(
        observeCurrentCountry.get(),
        getDefaultSettingsProvider,
        clearDefaultSettingsProvider,
        clearSystemParametersProvider,
        setCurrentCountryProvider,
    )

    companion object {
        // Only forwards its arguments to the constructor, in the same order.
        @JvmStatic
        fun create(
            observeCurrentCountry: Provider<CountryFlowSource>,
            getDefaultSettingsProvider: Provider<GetDefaultSettingsUseCase>,
            clearDefaultSettingsProvider: Provider<ClearDefaultSettingsUseCase>,
            clearSystemParametersProvider: Provider<MemoryClearer>,
            setCurrentCountryProvider: Provider<SetCurrentCountryIdUseCase>,
        ): CountryPresenterProvider {
            return CountryPresenterProvider(
                observeCurrentCountry,
                getDefaultSettingsProvider,
                clearDefaultSettingsProvider,
                clearSystemParametersProvider,
                setCurrentCountryProvider,
            )
        }

        // Builds the view model directly from one resolved flow source and four providers. Unlike
        // create, this function is not marked @JvmStatic.
        fun newPresenter(
            observeCurrentCountry: CountryFlowSource,
            getDefaultSettingsProvider: Provider<GetDefaultSettingsUseCase>,
            clearDefaultSettingsProvider: Provider<ClearDefaultSettingsUseCase>,
            clearSystemParametersProvider: Provider<MemoryClearer>,
            setCurrentCountryProvider: Provider<SetCurrentCountryIdUseCase>,
        ): CountrySelectionViewModel {
            return CountrySelectionViewModel(
                observeCurrentCountry,
                getDefaultSettingsProvider,
                clearDefaultSettingsProvider,
                clearSystemParametersProvider,
                setCurrentCountryProvider
            )
        }
    }
}
