/*
 * Drives the auto-assign advertising banner. Creating the view model logs the banner view. Each
 * button tap logs its click and then posts one of two LiveData signals for the screen to observe.
 * Accept also loads the filters to pick between those signals.
 */
package autoassign

import air.FilterRepository
import androidx.lifecycle.LiveData
import app.autoassign2.AutoAssignFilterUseCase
import app.livedata.PendingLiveData
import ui.CoroutineViewModel

class AutoAssignFiltersViewModel(
    private val autoAssignFiltersRepository: FilterRepository,
    private val interactor: AutoAssignFilterUseCase,
    private val advertisingAnalytics: AdvertisingAnalytics
) : CoroutineViewModel() {

    private val multiFilterEvent = PendingLiveData<Unit>()
    val multiFilterLiveData: LiveData<Unit> = multiFilterEvent

    private val singleFilterEvent = PendingLiveData<Unit>()
    val singleFilterLiveData: LiveData<Unit> = singleFilterEvent


    init {
        advertisingAnalytics.showInfoBanner()
    }

    fun onBannerCloseClicked() {
        launchSafely {
            advertisingAnalytics.trackBannerCloseClick()
            singleFilterEvent.postValue(Unit)
        }
    }

    fun onBannerAcceptClicked() {
        launchSafely {
            advertisingAnalytics.trackBannerAcceptClick()
            autoAssignFiltersRepository.loadFilters("").let {
                // With more than one filter the screen gets the multi-filter signal; with one or
                // none, removeFilter(0) runs first and the single-filter signal follows.
                if (it.size > 1) {
                    multiFilterEvent.postValue(Unit)
                } else {
                    interactor.removeFilter(0)
                    singleFilterEvent.postValue(Unit)
                }
            }
        }
    }

    companion object
}
