/*
 * Records a city choice. selectCity runs in launchSafely, fetches the user's base id and passes
 * the city, plus whether it matches that base, to the city settings. obtainViewModel builds the
 * instance from an injected provider through a factory scoped to a CitySelectActivity.
 */
package com.quararo.preferences.region

import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.cache.baseid.SuspendAction
import app.settings.CitySettings
import javax.inject.Inject
import javax.inject.Provider
import ui.CoroutineViewModel

internal class CityPreferenceViewModel @Inject constructor(
    private val getBaseId: SuspendAction,
    private val cityPreferenceAnalytics: CitySettings
) : CoroutineViewModel() {

    companion object {
        @JvmStatic
        fun obtainViewModel(activity: CitySelectActivity, provider: Provider<CityPreferenceViewModel>): CityPreferenceViewModel {
            val factoryPromise = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    modelClass: Class<T>,
                    extras: CreationExtras
                ): T {
                    return provider.get() as T
                }
            }
            // Returns the activity-scoped instance, so the provider is used only when none is
            // stored yet.
            return activity.viewModels<CityPreferenceViewModel> { factoryPromise }.value
        }
    }

    fun selectCity(state: Int) {
        launchSafely {
            val userBaseInfo = getBaseId.execute()
            // Reports whether the selected city is the user's current base
            val isPersisted = userBaseInfo != null && state == userBaseInfo.value
            // With a base value of 5, selecting 5 passes true and selecting 7 passes false; a null
            // base info always gives false.
            cityPreferenceAnalytics.setCity(state, isPersisted)
        }
    }
}
