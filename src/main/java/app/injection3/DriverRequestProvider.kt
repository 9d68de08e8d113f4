/*
 * Builds a DriverOrganizationsViewModel for dependency injection from four providers: a memory
 * organization source, an organization sync, a remote refresher and menu analytics. get reads each
 * provider once per call, in declaration order, and hands the values to provideInstance, which
 * passes them positionally to the view model constructor. Nothing is cached here, so each get call
 * creates a new view model.
 */
package app.injection3

import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationSync
import app.organization2.RemoteRefresher
import com.quararo.services.DriverOrganizationsViewModel
import dagger.internal.Factory
import services.analytics.ServicesMenuAnalytics
import javax.inject.Provider

class DriverRequestProvider(
    private val observeDriverFullInfo: Provider<MemoryOrganizationSource>,
    private val invalidateDriverInfo: Provider<OrganizationSync>,
    private val sendRequestAllAutoToAllOrganizations: Provider<RemoteRefresher>,
    private val analytics: Provider<ServicesMenuAnalytics>
) : Factory<DriverOrganizationsViewModel> {
    /**
     * Whether two view models share a dependency depends only on what each Provider returns from
     * its own get.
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
        /**
         * Equivalent to the constructor, exposed as a static so Java callers need no companion
         * reference.
         */
        @JvmStatic
        fun create(
            observeDriverFullInfo: Provider<MemoryOrganizationSource>,
            invalidateDriverInfo: Provider<OrganizationSync>,
            sendRequestAllAutoToAllOrganizations: Provider<RemoteRefresher>,
            analytics: Provider<ServicesMenuAnalytics>
        ): DriverRequestProvider {
            return DriverRequestProvider(
                observeDriverFullInfo,
                invalidateDriverInfo,
                sendRequestAllAutoToAllOrganizations,
                analytics
            )
        }

        /**
         * Usable with ready instances and no providers; argument order must match the
         * DriverOrganizationsViewModel constructor because the values are passed positionally.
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
