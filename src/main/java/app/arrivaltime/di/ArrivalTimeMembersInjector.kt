/*
 * Sets the dialog's viewModelProvider field to the given provider, storing the provider itself, so
 * no view model is built during injection.
 */
package app.arrivaltime.di

import com.quararo.arrival_time.ArrivalTimeDialog
import com.quararo.arrival_time.ArrivalTimeViewModel
import javax.inject.Provider

abstract class ArrivalTimeMembersInjector {
    companion object {
        @JvmStatic
        fun inject(instance: ArrivalTimeDialog, viewModelProvider: Provider<ArrivalTimeViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
