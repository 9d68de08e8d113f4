/*
 * Runs AutoAssignSortViewModel over the real use case and FilterRepository, with an in-memory
 * AutoAssignFilterApi and a FilterOrderStorage backed by preferences. The fake API serves the
 * filter list; on removeFilter it records the id and drops that filter from the list, so later
 * getFilters calls show the delete. The main looper is idled after each step so the view model's
 * work finishes before the checks.
 */
package autoassign.sort

import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reorder/delete screen's model: a dragged order is saved as the filters' priority; a delete removes the filter by id. */
@RunWith(RobolectricTestRunner::class)
class AutoAssignSortViewModelTest {
    /**
     * Ids passed to removeFilter, in call order.
     */
    private val removed = mutableListOf<Int>()
    /**
     * The filters in their server order, with ids 2, 5 and 11; the assertions read the second
     * constructor argument as the id.
     */
    private var filters = listOf(AutoAssignFilter("Airport", 2), AutoAssignFilter("City", 5), AutoAssignFilter("Night", 11))

    private val api = object : AutoAssignFilterApi {
        // The second argument 1 travels with the list; no test checks it.
        override suspend fun getFilters() = AutoAssignFilterResponse(filters, 1)
        // This call and getFilterTemplate throw, so any unexpected use fails the test.
        override suspend fun getFilter(filterId: Int): FilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun getFilterSourceItems(sourceCode: String): List<SimpleListItem> = emptyList()
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest) = BaseResponse(true)
        override suspend fun addFilter(filter: EditFilterRequest) = BaseResponse(true)
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = throw UnsupportedOperationException()
        // Changing filters here means a reload after a delete returns only the remaining filters.
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest) = BaseResponse(true).also {
            removed += filterId
            filters = filters.filter { it.id != filterId }
        }
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest) = BaseResponse(true)
        override suspend fun setDefaultFilter(filterId: Int) = BaseResponse(true)
    }
    /**
     * Backed by the Robolectric application's preferences; the saved order is read back through
     * getFilterOrder.
     */
    private val storage = FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication()))
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun draggedOrderIsSavedAndDeleteRemovesTheFilterById() {
        val viewModel = AutoAssignSortViewModel(AutoAssignFilterUseCase(FilterRepository(api, storage)), AutoAssignSortAnalytics(tracker))
        var closed = false
        // Any event counts as the screen closing; saving is expected to emit one.
        viewModel.events.observeForever { closed = true }
        idle()

        // Moving index 0 to index 2 turns [2, 5, 11] into [5, 11, 2], the order the next assertion
        // expects to be saved.
        viewModel.moveFilter(0, 2)
        viewModel.saveFilters()
        idle()
        assertEquals(listOf(5, 11, 2), storage.getFilterOrder())
        assertEquals(true, closed)

        viewModel.requestDelete(11)
        // requestDelete(11) leaves the pending choice in selectedPosition, and that value is
        // handed back to deleteFilter.
        viewModel.deleteFilter(viewModel.selectedPosition.value!!)
        idle()
        assertEquals(listOf(11), removed)
        // Removing 11 from [5, 11, 2] keeps the reordered list as [5, 2], and saving stays
        // enabled.
        assertEquals(listOf(5, 2), viewModel.filters.value!!.map { it.id })
        assertEquals(true, viewModel.saveEnabled.value)
    }

    @Test
    fun anOrderChosenAfterADeleteIsSaved() {
        val viewModel = AutoAssignSortViewModel(AutoAssignFilterUseCase(FilterRepository(api, storage)), AutoAssignSortAnalytics(tracker))
        idle()
        // Deleting 11 from [2, 5, 11] leaves [2, 5]; moving index 0 to index 1 then gives [5, 2],
        // the order that is saved.
        viewModel.deleteFilter(11)
        idle()

        viewModel.moveFilter(0, 1)
        viewModel.saveFilters()
        idle()
        assertEquals(listOf(5, 2), storage.getFilterOrder())
    }
}
