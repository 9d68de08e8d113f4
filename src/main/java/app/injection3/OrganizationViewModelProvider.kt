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

/**
 * Unlike the other providers in this package, this one has no no-argument get(); a
 * SavedStateHandle must be passed on each call.
 */
class OrganizationViewModelProvider(
    private val observeOrganization: Ti.a_2<OrganizationObserver>,
    private val invalidateDriverInfo: Ti.a_2<OrganizationSync>,
    private val refuseAnOrganization: Ti.a_2<DriverInfoRefresher>,
    private val sendRequestToOrganization: Ti.a_2<PairedRefresher>,
    private val sendRequestAllAutoToOrganization: Ti.a_2<RepositoryRefresher>,
    private val refuseOfWorkWithOrganization: Ti.a_2<DriverInfoQueryRefresher>,
    private val analytics: Ti.a_2<ServicesAnalytics>
) {
    /**
     * The handle goes through unchanged as the first argument. get() is called on all seven
     * wrappers on every call, and a new view model is returned each time.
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
         * create only stores the providers; nothing is resolved until createViewModel runs.
         */
        @JvmStatic
        fun create(
            observeOrganization: Ti.a_2<OrganizationObserver>,
            invalidateDriverInfo: Ti.a_2<OrganizationSync>,
            refuseAnOrganization: Ti.a_2<DriverInfoRefresher>,
            sendRequestToOrganization: Ti.a_2<PairedRefresher>,
            sendRequestAllAutoToOrganization: Ti.a_2<RepositoryRefresher>,
            refuseOfWorkWithOrganization: Ti.a_2<DriverInfoQueryRefresher>,
            analytics: Ti.a_2<ServicesAnalytics>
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
         * Static, so a caller holding the handle and all seven dependencies can build the view
         * model directly.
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
