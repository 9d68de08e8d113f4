package com.quararo.auto_assign_filters.list

import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import api.remote.AutoAssignFilterApi
import app.autoassign.tracking.AutoAssignTracker
import app.autoassign2.AutoAssignFilterUseCase
import app.contracts.UiEvent
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.memory.SystemParameterSource
import app.provider2.OnboardingsAutoQuery
import app.push3.PushAnalytics
import app.remoteconfig.OnboardingsAutoLoader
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The auto-assign filter list: the driver's filters in the saved order under the default one's name; a tap makes one active and closes. */
@RunWith(RobolectricTestRunner::class)
class AutoAssignFilterListViewModelTest {

    /**
     * Ids taken from SetActiveFilterRequest bodies, read after the tap.
     */
    private val activated = mutableListOf<Int>()
    private val api = object : AutoAssignFilterApi {
        // Day (1) is marked default and Base (3) read-only.
        override suspend fun getFilters() = AutoAssignFilterResponse(
            listOf(AutoAssignFilter("Day", 1, _isDefault = 1), AutoAssignFilter("Night", 2), AutoAssignFilter("Base", 3, _isReadOnly = 1)), 1
        )
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest): BaseResponse {
            activated += body.filterId
            return BaseResponse(true, "Filter on")
        }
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
    fun theListFollowsTheSavedOrderAndATapActivatesTheFilterAndCloses() {
        val order = FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication()))
        // The stored order names 2 before 1 and does not name 3.
        order.setFilterOrder(listOf(2, 1))
        // A timer whose dismissible flow starts at false.
        val timer = DismissibleTimerState { MutableStateFlow(false) }
        // The push host lambda errors if it is ever invoked.
        val push = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        val filters = FilterRepository(api, order)
        val vm = AutoAssignFilterListViewModel(
            "Filter %d", timer, filters, AutoAssignFilterUseCase(filters), push, AutoAssignTracker(tracker),
            OnboardingsAutoQuery(OnboardingsAutoLoader(object : SystemParameterSource { override fun getParameter(key: String) = null })),
        )
        val seen = mutableListOf<Any>()
        // Empty observers keep these LiveData active so their values get computed.
        vm.filterNameState.observeForever { }
        vm.onboardingsState.observeForever { }
        push.getEffectLiveData().observeForever { seen += it }
        vm.timerState.observeForever { seen += "close" }
        ShadowLooper.idleMainLooper()

        // Filter 3, which the stored order does not name, comes first, then 2 and 1 as stored.
        assertEquals(listOf(3, 2, 1), vm.onboardingsState.value!!.map { it.id })
        // The shown name is Day, the filter with _isDefault = 1.
        assertEquals("Day", vm.filterNameState.value)

        // deleteFilter(2) here ends in setActiveFilter with id 2, as activated shows. It does not
        // reach removeFilter, which would throw.
        vm.deleteFilter(2)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(2), activated)
        // The server's message arrives first as a text message, then the timer state change that
        // the test records as close.
        assertEquals(listOf(UiEvent.TextMessage("Filter on"), "close"), seen)
    }
}
