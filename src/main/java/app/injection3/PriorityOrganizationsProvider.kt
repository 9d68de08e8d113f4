/*
 * Creates a PriorityOrganizationsViewModel for dependency injection from a memory organization
 * source, a list refresher, menu analytics and push events. get pulls one value from each provider
 * per call and forwards them to provideInstance, which calls the view model constructor in that
 * same order. Nothing is cached, so each get returns a new view model.
 */
package app.injection3

import app.car.model.MemoryOrganizationSource
import app.organization2.ListRefresher
import app.lanlanor.PushEvents
import com.quararo.services.PriorityOrganizationsViewModel
import dagger.internal.Factory
import services.analytics.ServicesMenuAnalytics
import javax.inject.Provider

class PriorityOrganizationsProvider(
    private val observeDriverFullInfo: Provider<MemoryOrganizationSource>,
    private val setPriorityOrganizations: Provider<ListRefresher>,
    private val analytics: Provider<ServicesMenuAnalytics>,
    private val appEvent: Provider<PushEvents>
) : Factory<PriorityOrganizationsViewModel> {
    /**
     * Each provider is asked once per call, so repeated get calls may or may not share
     * dependencies depending on those providers.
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
        /**
         * Equivalent to the constructor, kept static so it can be called as a plain function from
         * Java.
         */
        @JvmStatic
        fun create(
            observeDriverFullInfo: Provider<MemoryOrganizationSource>,
            setPriorityOrganizations: Provider<ListRefresher>,
            analytics: Provider<ServicesMenuAnalytics>,
            appEvent: Provider<PushEvents>
        ): PriorityOrganizationsProvider {
            return PriorityOrganizationsProvider(
                observeDriverFullInfo,
                setPriorityOrganizations,
                analytics,
                appEvent
            )
        }

        /**
         * Works with ready instances and no providers; order must match the
         * PriorityOrganizationsViewModel constructor.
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
