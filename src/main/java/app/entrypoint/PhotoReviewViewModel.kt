/*
 * Exposes a screen's loading state, review items and empty-result event, plus a status label taken
 * from OrganizationLabelFlow. submitReview drives the first three: it runs ProfileUseCase with the
 * review code inside launchSafely and routes the result into items or emptyEvent.
 */
package app.entrypoint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.livedata.PendingLiveData
import app.profile.data.ProfileUseCase
import app.toolbar.OrganizationLabelFlow
import ui.CoroutineViewModel

class PhotoReviewViewModel(
    private val interactor: ProfileUseCase,
    driverStatusFormatter: OrganizationLabelFlow
) : CoroutineViewModel() {

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableItems = MutableLiveData<List<Any>>(emptyList())
    val items: LiveData<List<Any>> = mutableItems

    private val mutableEmptyEvent: PendingLiveData<Unit?> = PendingLiveData()
    val emptyEvent: LiveData<Unit?> = mutableEmptyEvent

    /**
     * asLiveData collects the label flow only while status has active observers.
     */
    val status = driverStatusFormatter.createLabelFlow().asLiveData()

    /**
     * An empty result fires emptyEvent and leaves items untouched, so the list already shown
     * stays. Loading is cleared once the load returns or fails.
     */
    fun submitReview(reviewCode: String) {
        launchSafely {
            mutableLoading.value = true
            try {
                // The use case is invoked directly as a function with the code, and a non-empty
                // list replaces items as a whole.
                val items = interactor(reviewCode)
                if (items.isEmpty()) {
                    mutableEmptyEvent.value = Unit
                } else {
                    mutableItems.value = items
                }
            } finally {
                mutableLoading.value = false
            }
        }
    }
}
