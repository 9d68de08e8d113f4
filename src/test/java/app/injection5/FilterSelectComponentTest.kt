/*
 * Injects SelectDefaultFilterFragment through FilterSelectComponent, built on a CoreDependencies
 * object that supplies a FilterRepository and an EventTracker. The repository sits on an API that
 * records its list and default calls, and the tracker records event names. The fragment's view
 * model factory then creates the view model, a filter is tapped, and the main looper is idled so
 * the work the tap started finishes. One shared calls list collects analytics names,
 * default-filter calls and list reloads, so the assertion checks both what happened and in which
 * order.
 */
package app.injection5

import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import api.remote.AutoAssignFilterApi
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
import com.quararo.auto_assign_filters.select.SelectDefaultFilterFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The default-filter sheet, injected by its component: a tapped filter becomes the default, the list is reloaded and the sheet closes. */
@RunWith(RobolectricTestRunner::class)
class FilterSelectComponentTest {
    /**
     * Collects, in call order, analytics event names, "default <id>" for each setDefaultFilter
     * call, and "list" for each getFilters call.
     */
    private val calls = mutableListOf<String>()

    private val api = object : AutoAssignFilterApi {
        // Returns one filter, City with id 5, which is the filter tapped below.
        override suspend fun getFilters() = AutoAssignFilterResponse(listOf(AutoAssignFilter("City", 5)), 1).also { calls += "list" }
        override suspend fun getFilter(filterId: Int): FilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun getFilterSourceItems(sourceCode: String): List<SimpleListItem> = emptyList()
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest) = BaseResponse(true)
        override suspend fun addFilter(filter: EditFilterRequest) = BaseResponse(true)
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest) = BaseResponse(true)
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest) = BaseResponse(true)
        override suspend fun setDefaultFilter(filterId: Int) = BaseResponse(true).also { calls += "default $filterId" }
    }

    private val deps = object : CoreDependencies {
        // Created once per deps object, so configSource hands the same repository to every caller.
        val repository = FilterRepository(api, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))
        override fun configSource() = repository
        override fun analyticsSource() = object : EventTracker {
            // Returns the result of calls.add, which is true for a list, and puts each event name
            // into the shared list.
            override fun logEventWithParams(name: String, params: EventParams?) = calls.add(name)
        }
    }

    @Test
    fun tappedFilterBecomesTheDefaultAndTheSheetCloses() {
        val sheet = SelectDefaultFilterFragment()
        // The sheet is never attached to an activity; injection alone fills viewModelFactory.
        FilterSelectComponent.builder().setModule(deps).build().inject(sheet)
        val viewModel = sheet.viewModelFactory.create("No filter")
        var closed = false
        // Any value on events counts as the sheet closing. observeForever needs no lifecycle
        // owner.
        viewModel.events.observeForever { closed = true }

        viewModel.onFilterClicked(AutoAssignFilter("City", 5))
        // Runs the work the click queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // The analytics event comes first, then the default is set for id 5, then the list is
        // fetched again.
        assertEquals(listOf("bAutoAssignFilterDefaultSelect", "default 5", "list"), calls)
        assertEquals(true, closed)
    }
}
