/*
 * Builds CityPreferenceViewModel instances for dependency injection. get pulls a SuspendAction and
 * a CitySettings from their providers on each call and hands them to newInstance, which calls the
 * constructor. create only wraps the two providers, so nothing is resolved until get runs.
 */
package com.quararo.preferences.region

import app.cache.baseid.SuspendAction
import app.settings.CitySettings
import dagger.internal.Factory
import javax.inject.Provider

internal class CityPreferenceViewModelProvider(
    private val getBaseId: Provider<SuspendAction>,
    private val cityPreferenceAnalytics: Provider<CitySettings>
) : Factory<CityPreferenceViewModel> {
    override fun get(): CityPreferenceViewModel {
        return newInstance(getBaseId.get(), cityPreferenceAnalytics.get())
    }

    companion object {
        @JvmStatic
        fun create(
            getBaseId: Provider<SuspendAction>,
            cityPreferenceAnalytics: Provider<CitySettings>
        ): CityPreferenceViewModelProvider {
            return CityPreferenceViewModelProvider(getBaseId, cityPreferenceAnalytics)
        }

        fun newInstance(getBaseId: SuspendAction, cityPreferenceAnalytics: CitySettings): CityPreferenceViewModel {
            return CityPreferenceViewModel(getBaseId, cityPreferenceAnalytics)
        }
    }
}
