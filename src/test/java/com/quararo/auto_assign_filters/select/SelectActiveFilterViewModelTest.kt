/*
 * Builds SelectActiveFilterViewModel over a real use case and repository, a PushEvents instance
 * and a DismissibleTimerState, with an api whose only working endpoint is setActiveFilter. Four
 * streams are observed into one list: the push effect, the push refresh, the sheet's result and
 * its close event. A single assertion then fixes the order in which they fire after a pick. The
 * wait loop idles the main looper and sleeps until close is seen or five seconds pass. The timer's
 * dismissible flow is read afterwards with runBlocking.
 */
package com.quararo.auto_assign_filters.select

import air.FilterRepository
import analytics.AutoAssignAnalytics
import analytics.EventParams
import analytics.EventTracker
import api.remote.AutoAssignFilterApi
import app.autoassign2.AutoAssignFilterUseCase
import app.contracts.UiEvent
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import app.timer2.DismissibleTimerState
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.EditFilterRequest
import com.priravik.remote.dto.FilterInfoResponse
import com.priravik.remote.dto.NewFilterInfoResponse
import com.priravik.remote.dto.RemoveFilterRequest
import com.priravik.remote.dto.SetActiveFilterRequest
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The sheet that picks the active auto-assign filter: the pick is sent, the timer put aside, the driver told, the lists refreshed. */
@RunWith(RobolectricTestRunner::class)
class SelectActiveFilterViewModelTest {

    /**
     * Records the id from the request body, not the path argument.
     */
    private val activated = mutableListOf<Int>()
    private val api = object : AutoAssignFilterApi {
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest): BaseResponse {
            activated += body.filterId
            // This message later reaches the push effect as a text message.
            return BaseResponse(true, "Filter on")
        }

        override suspend fun getFilters(): AutoAssignFilterResponse = TODO()
        override suspend fun setDefaultFilter(filterId: Int): BaseResponse = TODO()
        override suspend fun getFilter(filterId: Int): FilterInfoResponse = TODO()
        override suspend fun getFilterSourceItems(sourceCode: String): List<SimpleListItem> = TODO()
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest): BaseResponse = TODO()
        override suspend fun addFilter(filter: EditFilterRequest): BaseResponse = TODO()
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = TODO()
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest): BaseResponse = TODO()
    }
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    @Test
    fun pickingAFilterActivatesItDismissesTheTimerTellsTheDriverAndClosesWithAResult() {
        // A timer whose dismissible flow is created as false.
        val timer = DismissibleTimerState { MutableStateFlow(false) }
        // The push host lambda errors if it is ever invoked.
        val push = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        val sheet = SelectActiveFilterViewModel(
            "Filter %d",
            AutoAssignFilterUseCase(FilterRepository(api, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))),
            push, timer, AutoAssignAnalytics(tracker)
        )
        val seen = mutableListOf<Any>()
        push.getEffectLiveData().observeForever { seen += it }
        push.refreshLiveData.observeForever { seen += "refresh" }
        sheet.resultEvent.observeForever { seen += "result" }
        sheet.events.observeForever { seen += "close" }

        // Night's id 11 is what the request body must carry.
        sheet.onFilterClicked(AutoAssignFilter("Night", 11))
        val end = System.currentTimeMillis() + 5000
        // Waits for close because it fires last. On timeout the loop just ends and the assertions
        // report it.
        while (!seen.contains("close") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertEquals(listOf(11), activated)
        // The order is server message, refresh, result, then close.
        assertEquals(listOf(UiEvent.TextMessage("Filter on"), "refresh", "result", "close"), seen)
        // After the pick, the first value the dismissible flow gives is false.
        assertEquals(false, runBlocking { timer.observeDismissible().first() })
    }
}
