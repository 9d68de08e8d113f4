package app.injection3

import app.car.model.MemoryOrganizationSource
import app.organization2.ListRefresher
import app.lanlanor.PushEvents
import com.quararo.services.PriorityOrganizationsViewModel
import gh.d_2
import services.analytics.ServicesMenuAnalytics

/**
 * Supplies PriorityOrganizationsViewModel; the four wrappers stay unresolved until get() runs.
 */
class PriorityOrganizationsProvider(
    private val observeDriverFullInfo: Ti.a_2<MemoryOrganizationSource>,
    private val setPriorityOrganizations: Ti.a_2<ListRefresher>,
    private val analytics: Ti.a_2<ServicesMenuAnalytics>,
    private val appEvent: Ti.a_2<PushEvents>
) : d_2<PriorityOrganizationsViewModel> {
    /**
     * Builds a new view model per call and calls get() on each wrapper every time, so nothing is
     * cached here.
     */
    override fun get(): PriorityOrganizationsViewModel {
        return provideInstance(
            observeDriverFullInfo.get(),
            setPriorityOrganizations.get(),
            analytics.get(),
            appEvent.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            observeDriverFullInfo: Ti.a_2<MemoryOrganizationSource>,
            setPriorityOrganizations: Ti.a_2<ListRefresher>,
            analytics: Ti.a_2<ServicesMenuAnalytics>,
            appEvent: Ti.a_2<PushEvents>
        ): PriorityOrganizationsProvider {
            return PriorityOrganizationsProvider(
                observeDriverFullInfo,
                setPriorityOrganizations,
                analytics,
                appEvent
            )
        }

        /**
         * Static, so callers holding all four dependencies can build the view model without a
         * provider.
         */
        fun provideInstance(
            observeDriverFullInfo: MemoryOrganizationSource,
            setPriorityOrganizations: ListRefresher,
            analytics: ServicesMenuAnalytics,
            appEvent: PushEvents
        ): PriorityOrganizationsViewModel {
            return PriorityOrganizationsViewModel(
                observeDriverFullInfo, setPriorityOrganizations, analytics, appEvent
            )
        }
    }
}
