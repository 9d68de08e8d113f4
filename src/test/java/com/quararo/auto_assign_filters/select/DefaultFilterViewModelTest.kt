/*
 * Builds DefaultFilterViewModel over a use case and FilterRepository backed by an in-memory api.
 * The api's getFilters counts calls and can be made to throw, and its setDefaultFilter records
 * ids. The tracker records event names, so the number of analytics events per pick can be
 * asserted. A local settle loop idles the main looper and sleeps 10 ms per pass until its
 * condition holds or five seconds pass.
 */
package com.quararo.auto_assign_filters.select

import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import api.remote.AutoAssignFilterApi
import app.autoassign2.AutoAssignFilterUseCase
import app.dto.BaseResponse
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.EditFilterRequest
import com.priravik.remote.dto.FilterInfoResponse
import com.priravik.remote.dto.NewFilterInfoResponse
import com.priravik.remote.dto.RemoveFilterRequest
import com.priravik.remote.dto.SetActiveFilterRequest
import com.priravik.remote.dto.SimpleListItem
import filters.FilterAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The sheet that picks the default auto-assign filter, and its retry after a failed load. */
@RunWith(RobolectricTestRunner::class)
class DefaultFilterViewModelTest {

    /**
     * When set before open(), loading throws with the message "offline".
     */
    private var failLoad = false
    /**
     * Counts getFilters calls.
     */
    private var loads = 0
    /**
     * Ids passed to setDefaultFilter, in call order.
     */
    private val defaults = mutableListOf<Int>()

    private val api = object : AutoAssignFilterApi {
        override suspend fun getFilters(): AutoAssignFilterResponse {
            loads++
            if (failLoad) throw IllegalStateException("offline")
            return AutoAssignFilterResponse(listOf(AutoAssignFilter("Airport", 2), AutoAssignFilter("Night", 11)), 1)
        }

        override suspend fun setDefaultFilter(filterId: Int): BaseResponse {
            defaults += filterId
            return BaseResponse(true)
        }

        override suspend fun getFilter(filterId: Int): FilterInfoResponse = TODO()
        override suspend fun getFilterSourceItems(sourceCode: String): List<SimpleListItem> = TODO()
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest): BaseResponse = TODO()
        override suspend fun addFilter(filter: EditFilterRequest): BaseResponse = TODO()
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = TODO()
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest): BaseResponse = TODO()
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest): BaseResponse = TODO()
    }
    private val events = mutableListOf<String>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name
            return true
        }
    }

    /**
     * Each call builds a new view model with its own repository and order storage. "Filter %d" is
     * the first argument.
     */
    private fun open() = DefaultFilterViewModel(
        "Filter %d",
        AutoAssignFilterUseCase(FilterRepository(api, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))),
        FilterAnalytics(tracker),
    )

    /**
     * Returns quietly on timeout, so the assertions after it report a condition that never held.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun choosingAFilterMakesItTheDefaultReloadsAndClosesTheSheet() {
        val sheet = open()
        var closed = 0
        sheet.events.observeForever { closed++ }

        // Picking Night (11) sends setDefaultFilter(11), after which the sheet emits one event on
        // events.
        sheet.onFilterClicked(AutoAssignFilter("Night", 11))
        settle { closed > 0 }

        assertEquals(listOf(11), defaults)
        assertEquals(1, closed)
        // filters is not observed in this test, and one getFilters call is counted in all.
        assertEquals(1, loads)
        // The pick logs exactly one analytics event.
        assertEquals(1, events.size)
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorAndRetryLoadsAgain() {
        // Set before open(), so the first load fails.
        failLoad = true
        val sheet = open()
        var shown: List<AutoAssignFilter>? = null
        sheet.filters.observeForever { shown = it }
        // The thrown exception's message reaches errorState.
        settle { sheet.errorState.value != null }
        assertEquals("offline", sheet.errorState.value?.message)

        failLoad = false
        // triggerApply loads again, and with failLoad cleared the load succeeds.
        sheet.triggerApply()
        settle { shown != null }

        // Filters arrive in the order the api returned them: 2, then 11.
        assertEquals(listOf(2, 11), shown?.map { it.id })
        // The successful load clears the earlier error to null.
        assertEquals(null, sheet.errorState.value)
    }
}
