/*
 * Dagger factory for AutoAssignFiltersViewModel: create stores Providers for the repository,
 * filter use case and analytics, and get resolves all three and builds a fresh view model through
 * newInstance. The view model logs the banner view in its constructor, so each get call also
 * records one banner-show event.
 */
package autoassign

import air.FilterRepository
import app.autoassign2.AutoAssignFilterUseCase
import dagger.internal.Factory
import javax.inject.Provider

class ViewModelFactory(
    private val autoAssignFiltersRepository: Provider<FilterRepository>,
    private val interactor: Provider<AutoAssignFilterUseCase>,
    private val advertisingAnalytics: Provider<AdvertisingAnalytics>
) : Factory<AutoAssignFiltersViewModel> {
    override fun get(): AutoAssignFiltersViewModel {
      return newInstance(
          autoAssignFiltersRepository = autoAssignFiltersRepository.get(),
          interactor = interactor.get(),
          advertisingAnalytics = advertisingAnalytics.get()
      )
    }

    companion object {
        @JvmStatic
        fun create(
            autoAssignFiltersRepository: Provider<FilterRepository>,
            interactor: Provider<AutoAssignFilterUseCase>,
            advertisingAnalytics: Provider<AdvertisingAnalytics>
        ): ViewModelFactory = ViewModelFactory(autoAssignFiltersRepository, interactor, advertisingAnalytics)

        /**
         * Passes dependencies by position, so their order must match the view model constructor's.
         */
        fun newInstance(
            autoAssignFiltersRepository: FilterRepository,
            interactor: AutoAssignFilterUseCase,
            advertisingAnalytics: AdvertisingAnalytics
        ): AutoAssignFiltersViewModel =
            AutoAssignFiltersViewModel(autoAssignFiltersRepository, interactor, advertisingAnalytics)
    }
}
