/*
 * Builds ActivateViewModel instances for the driver activation flow from a SavedStateHandle passed
 * on each call plus three injected providers. createDriverActivateViewModel(stateHandle) resolves
 * the code interactor, the driver profile repository and the analytics, then delegates to the
 * companion overload, which calls the constructor.
 */
package calsavo.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.di6.CalsavoCodeInteractor
import app.push.DriverProfileRepository
import com.quararo.calsavo.activatebase.ActivateViewModel
import calsavo.analytics.Analytics
import javax.inject.Provider as InstanceProvider

class DriverActivateViewModelFactory(
    private val interactor: InstanceProvider<CalsavoCodeInteractor>,
    private val driverInteractor: InstanceProvider<DriverProfileRepository>,
    private val analytics: InstanceProvider<Analytics>
) {

    /**
     * A new view model is built on every call; only the handle comes from the caller.
     */
    fun createDriverActivateViewModel(stateHandle: SavedStateHandle): ActivateViewModel {
        return createDriverActivateViewModel(
            stateHandle,
            interactor.get(),
            driverInteractor.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            interactor: InstanceProvider<CalsavoCodeInteractor>,
            driverInteractor: InstanceProvider<DriverProfileRepository>,
            analytics: InstanceProvider<Analytics>
        ): DriverActivateViewModelFactory {
            return DriverActivateViewModelFactory(
                interactor, driverInteractor, analytics
            )
        }

        fun createDriverActivateViewModel(
            stateHandle: SavedStateHandle,
            interactor: CalsavoCodeInteractor,
            driverInteractor: DriverProfileRepository,
            analytics: Analytics
        ): ActivateViewModel {
            // Arguments are passed in constructor order: handle, code interactor, driver profile
            // repository, analytics.
            return ActivateViewModel(stateHandle, interactor, driverInteractor, analytics)
        }
    }
}
