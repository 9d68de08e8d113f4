/*
 * Steps through a list of onboarding previews read from saved state, publishing the current page,
 * its position, the page count and navigation flags as LiveData. Construction publishes the first
 * page, or signals complete at once when the list is empty. previous, next and skip share one
 * index, and each reports its action to analytics before acting. The finish event fires when next
 * is called on the last page, and the complete event fires on skip.
 */
package com.quararo.onboarding_wizard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.livedata.PendingLiveData
import ui.CoroutineViewModel

class OnboardingViewModel(
    private val analytics: OnboardingAnalytics,
    savedStateHandle: SavedStateHandle
) : CoroutineViewModel() {

    interface Factory {
        fun create(stateHandle: SavedStateHandle): OnboardingViewModel
    }

    private val _preview = MutableLiveData<OnboardingPreview>()
    val preview: LiveData<OnboardingPreview> = _preview

    private val _hasPrevious = MutableLiveData(false)
    val hasPrevious: LiveData<Boolean> = _hasPrevious

    private val _multiPage = MutableLiveData(false)
    val multiPage: LiveData<Boolean> = _multiPage
    private val _pageCount = MutableLiveData<Int>()
    val pageCount: LiveData<Int> = _pageCount
    private val _position = MutableLiveData<Int>()
    val position: LiveData<Int> = _position

    private val _isLast = MutableLiveData(false)
    val isLast: LiveData<Boolean> = _isLast

    private val _finish = PendingLiveData<Unit>()
    val finish: LiveData<Unit> = _finish

    private val _complete = PendingLiveData<Unit>()
    val complete: LiveData<Unit> = _complete

    /**
     * Read once at construction; a missing entry under this key is handled like an empty list.
     */
    private val pages = savedStateHandle.get<List<OnboardingPreview>>("onboardings_preview").orEmpty()

    private fun getCurrentPage(): OnboardingPreview {
        return pages[index]
    }

    private var index = 0

    init {
        if (pages.isNotEmpty()) {
            updateCounts()
            updateState()
        } else {
            // Nothing to show, so the wizard completes right away
            _complete.value = Unit
        }
    }

    private fun updateCounts() {
        _multiPage.value = pages.size > 1
        _pageCount.value = pages.size
    }

    /**
     * Reports the page as shown, then publishes it; preview and position are set at once, while
     * the two flags are posted and arrive later. With 3 pages at index 2, hasPrevious is true and
     * isLast is true.
     */
    private fun updateState() {
        analytics.track(OnboardingAnalytics.Action.Show, getCurrentPage())
        _preview.value = getCurrentPage()
        _position.value = index
        _hasPrevious.postValue(index != 0)
        _isLast.postValue(index == pages.size - 1)
    }

    fun previous() {
        if (index == 0) {
            return
        }
        // Tracked before index changes, so the event names the page being left, not the one being
        // shown next.
        analytics.track(OnboardingAnalytics.Action.Back, getCurrentPage())
        index--
        updateState()
    }

    fun skip() {
        analytics.track(OnboardingAnalytics.Action.Close, getCurrentPage())
        _complete.value = Unit
    }

    fun next() {
        // On the last page next does not advance: it reports Accept and posts finish. With 3
        // pages, index 2 is the last page, so a third call to next ends the wizard.
        if (index == pages.size - 1) {
            analytics.track(OnboardingAnalytics.Action.Accept, getCurrentPage())
            _finish.postValue(Unit)
            return
        }

        analytics.track(OnboardingAnalytics.Action.Next, getCurrentPage())
        index++
        updateState()
    }
}
