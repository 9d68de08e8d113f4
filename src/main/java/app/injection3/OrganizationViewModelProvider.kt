/*
 * Builds OrganizationServicesViewModel instances that need a SavedStateHandle, which the caller
 * passes to each createViewModel call rather than getting it from a Provider. The seven other
 * dependencies are held as Providers; each is read once per call, then handed together with the
 * handle to provideInstance, which calls the view model constructor positionally. Unlike the
 * neighbouring factories, this class has no get and does not implement Factory, so callers must
 * always supply the handle themselves.
 */
package app.injection3

import androidx.lifecycle.SavedStateHandle
import app.car.model.OrganizationSync
import app.organization2.DriverInfoQueryRefresher
import app.organization2.DriverInfoRefresher
import app.organization2.OrganizationObserver
import app.organization2.PairedRefresher
import app.organization2.RepositoryRefresher
import com.quararo.services.OrganizationServicesViewModel
import services.analytics.ServicesAnalytics
import javax.inject.Provider

/**
 * Only stores the Providers; nothing is read from them until createViewModel runs.
 */
class OrganizationViewModelProvider(
    private val observeOrganization: Provider<OrganizationObserver>,
    private val invalidateDriverInfo: Provider<OrganizationSync>,
    private val refuseAnOrganization: Provider<DriverInfoRefresher>,
    private val sendRequestToOrganization: Provider<PairedRefresher>,
    private val sendRequestAllAutoToOrganization: Provider<RepositoryRefresher>,
    private val refuseOfWorkWithOrganization: Provider<DriverInfoQueryRefresher>,
    private val analytics: Provider<ServicesAnalytics>
) {
    /**
     * Two calls with different handles give two distinct view models, each bound to its own
     * handle, with the other dependencies taken from whatever the Providers return at that moment.
     */
    fun createViewModel(stateHandle: SavedStateHandle): OrganizationServicesViewModel {
        return provideInstance(
            stateHandle, observeOrganization.get(), invalidateDriverInfo.get(),
            refuseAnOrganization.get(), sendRequestToOrganization.get(),
            sendRequestAllAutoToOrganization.get(), refuseOfWorkWithOrganization.get(),
            analytics.get()
        )
    }

    companion object {
        /**
         * Static entry point equivalent to the constructor, for callers that already hold the
         * seven Providers.
         */
        @JvmStatic
        fun create(
            observeOrganization: Provider<OrganizationObserver>,
            invalidateDriverInfo: Provider<OrganizationSync>,
            refuseAnOrganization: Provider<DriverInfoRefresher>,
            sendRequestToOrganization: Provider<PairedRefresher>,
            sendRequestAllAutoToOrganization: Provider<RepositoryRefresher>,
            refuseOfWorkWithOrganization: Provider<DriverInfoQueryRefresher>,
            analytics: Provider<ServicesAnalytics>
        ): OrganizationViewModelProvider {
            return OrganizationViewModelProvider(
                observeOrganization,
                invalidateDriverInfo,
                refuseAnOrganization,
                sendRequestToOrganization,
                sendRequestAllAutoToOrganization,
                refuseOfWorkWithOrganization,
                analytics
            )
        }

        /**
         * Argument order must match the OrganizationServicesViewModel constructor, with
         * stateHandle first and analytics last, because every value is forwarded positionally.
         */
        fun provideInstance(
            stateHandle: SavedStateHandle,
            observeOrganization: OrganizationObserver,
            invalidateDriverInfo: OrganizationSync,
            refuseAnOrganization: DriverInfoRefresher,
            sendRequestToOrganization: PairedRefresher,
            sendRequestAllAutoToOrganization: RepositoryRefresher,
            refuseOfWorkWithOrganization: DriverInfoQueryRefresher,
            analytics: ServicesAnalytics
        ): OrganizationServicesViewModel {
            return OrganizationServicesViewModel(
                stateHandle,
                observeOrganization,
                invalidateDriverInfo,
                refuseAnOrganization,
                sendRequestToOrganization,
                sendRequestAllAutoToOrganization,
                refuseOfWorkWithOrganization,
                analytics
            )
        }
    }
}
