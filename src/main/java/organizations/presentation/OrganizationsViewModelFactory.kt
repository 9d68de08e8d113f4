/*
 * Builds OrganizationsViewModel instances as a Dagger Factory. The factory holds two providers,
 * and get() resolves both on every call, so each call returns a new view model built from whatever
 * the providers return at that moment.
 */
package organizations.presentation

import analytics.EventTracker
import app.announcements.OrganizationsRepository
import dagger.internal.Factory
import javax.inject.Provider

class OrganizationsViewModelFactory(
    private val getOrganizations: Provider<OrganizationsRepository>,
    private val analyticsApi: Provider<EventTracker>
) : Factory<OrganizationsViewModel> {

    override fun get(): OrganizationsViewModel = newInstance(
        getOrganizations.get(),
        analyticsApi.get()
    )

    companion object {
        @JvmStatic
        fun create(
            getOrganizations: Provider<OrganizationsRepository>,
            analyticsApi: Provider<EventTracker>
        ): OrganizationsViewModelFactory {
            return OrganizationsViewModelFactory(getOrganizations, analyticsApi)
        }

        // Builds a view model directly from already resolved dependencies; get() also goes through
        // this single construction path.
        fun newInstance(
            getOrganizations: OrganizationsRepository,
            analyticsApi: EventTracker
        ): OrganizationsViewModel {
            return OrganizationsViewModel(getOrganizations, analyticsApi)
        }
    }
}
