package app.injection3

import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationSync
import app.organization2.RemoteRefresher
import com.quararo.services.DriverOrganizationsViewModel
import gh.d_2
import services.analytics.ServicesMenuAnalytics

/**
 * Supplies DriverOrganizationsViewModel; the four wrappers are only stored, nothing is resolved at
 * construction.
 */
class DriverRequestProvider(
    private val observeDriverFullInfo: Ti.a_2<MemoryOrganizationSource>,
    private val invalidateDriverInfo: Ti.a_2<OrganizationSync>,
    private val sendRequestAllAutoToAllOrganizations: Ti.a_2<RemoteRefresher>,
    private val analytics: Ti.a_2<ServicesMenuAnalytics>
) : d_2<DriverOrganizationsViewModel> {
    /**
     * Every call builds a new view model, calling get() on all four wrappers in declaration order.
     */
    override fun get(): DriverOrganizationsViewModel {
        return provideInstance(
            observeDriverFullInfo.get(),
            invalidateDriverInfo.get(),
            sendRequestAllAutoToAllOrganizations.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            observeDriverFullInfo: Ti.a_2<MemoryOrganizationSource>,
            invalidateDriverInfo: Ti.a_2<OrganizationSync>,
            sendRequestAllAutoToAllOrganizations: Ti.a_2<RemoteRefresher>,
            analytics: Ti.a_2<ServicesMenuAnalytics>
        ): DriverRequestProvider {
            // create resolves nothing; it just wraps the four providers.
            return DriverRequestProvider(
                observeDriverFullInfo,
                invalidateDriverInfo,
                sendRequestAllAutoToAllOrganizations,
                analytics
            )
        }

        /**
         * Static, so callers holding the four dependencies can build the view model without a
         * provider.
         */
        fun provideInstance(
            observeDriverFullInfo: MemoryOrganizationSource,
            invalidateDriverInfo: OrganizationSync,
            sendRequestAllAutoToAllOrganizations: RemoteRefresher,
            analytics: ServicesMenuAnalytics
        ): DriverOrganizationsViewModel {
            return DriverOrganizationsViewModel(
                observeDriverFullInfo,
                invalidateDriverInfo,
                sendRequestAllAutoToAllOrganizations,
                analytics
            )
        }
    }
}
