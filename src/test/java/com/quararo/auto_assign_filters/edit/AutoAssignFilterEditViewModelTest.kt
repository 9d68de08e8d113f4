/*
 * Opens AutoAssignFilterEditViewModel through DelegatingFactory and AutoFilterEditProvider on a
 * FilterRepository whose API is an in-memory object. getFilter always returns "Airport" with a
 * boolean option, an integer option and colour #00FF00 out of two recommended colours.
 * updateFilter records the id and JSON body into saved. Each test opens filter 5 and idles the
 * main looper so loading and posted updates finish. It then checks LiveData values or the recorded
 * requests.
 */
package com.quararo.auto_assign_filters.edit

import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import api.remote.AutoAssignFilterApi
import app.autoassign2.FilterViewModel
import app.autofilter.AutoFilterAnalytics
import app.dto.BaseResponse
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.EditFilterRequest
import com.priravik.remote.dto.FilterInfoResponse
import com.priravik.remote.dto.FilterOptionResponse
import com.priravik.remote.dto.NewFilterInfoResponse
import com.priravik.remote.dto.RemoveFilterRequest
import com.priravik.remote.dto.SetActiveFilterRequest
import com.priravik.remote.dto.SimpleListItem
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The filter editor: a saved filter is loaded with its options and colour, edited and saved; a blank name is refused. */
@RunWith(RobolectricTestRunner::class)
class AutoAssignFilterEditViewModelTest {
    /**
     * Each entry is the filter id, a space, then the request body as JSON.
     */
    private val saved = mutableListOf<String>()

    private val api = object : AutoAssignFilterApi {
        override suspend fun getFilters() = AutoAssignFilterResponse(emptyList(), 0)
        // "night" is a boolean set to "1". "price" is an integer 300 within 100 to 500. The
        // selected colour is the second recommended one.
        override suspend fun getFilter(filterId: Int) = FilterInfoResponse(
            name = "Airport",
            selectedColor = "#00FF00",
            options = listOf(
                FilterOptionResponse(name = "Night orders", code = "night", isEnabled = 1, type = "BOOLEAN", groupCode = "time", value = "1"),
                FilterOptionResponse(name = "Minimum price", code = "price", isEnabled = 1, type = "INTEGER", value = "300", min = 100.0, max = 500.0),
            ),
            recommendedColors = listOf("#FF0000", "#00FF00"),
        )
        override suspend fun getFilterSourceItems(sourceCode: String): List<SimpleListItem> = emptyList()
        // Records the request and reports success, so a save goes on to closing.
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest): BaseResponse {
            saved += "$filterId " + Json.encodeToString(EditFilterRequest.serializer(), body)
            return BaseResponse(true)
        }
        // Adding a filter and loading a template throw, so a test that reached them would fail.
        override suspend fun addFilter(filter: EditFilterRequest): BaseResponse = throw UnsupportedOperationException()
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest) = BaseResponse(true)
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest) = BaseResponse(true)
        override suspend fun setDefaultFilter(filterId: Int) = BaseResponse(true)
    }

    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    /**
     * Every opened filter gets one toggleEnabled call before the looper is idled.
     */
    private fun openFilter(id: Int): AutoAssignFilterEditViewModel {
        val repository = FilterRepository(api, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))
        val viewModel = DelegatingFactory(app.autofilter.AutoFilterEditProvider.create({ FilterViewModel(repository) }, { AutoFilterAnalytics(tracker) }))
            .create(id, false)
        viewModel.toggleEnabled()
        idle()
        return viewModel
    }

    /**
     * Runs every task already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSavedFilterIsLoadedEditedAndSaved() {
        val viewModel = openFilter(5)
        var closed = 0
        viewModel.closeEvents.observeForever { closed++ }

        assertEquals("Airport", viewModel.selectedCodes.value)
        // The selected flags follow the recommended list, so #00FF00 in second place is the
        // selected colour.
        assertEquals(listOf(false, true), viewModel.colors.value!!.map { it.selected })
        val items = viewModel.filterOptions.value!!
        assertTrue(items[0] is FilterOptionItem.BooleanOption)
        assertTrue(items[1] is FilterOptionItem.IntegerOption)

        // Turns "night" from "1" to "0".
        viewModel.updateOption("night", "0")
        idle()
        assertEquals("0", viewModel.filterOptions.value!![0].option.value)
        viewModel.selectFilter("Airport night")
        idle()

        // The body keeps both options in load order: night changed to 0, price left at 300. It
        // also carries the new name, the original colour and isCurrent 0.
        assertEquals(
            listOf("5 {\"isCurrent\":0,\"options\":[{\"Code\":\"night\",\"Value\":\"0\"},{\"Code\":\"price\",\"Value\":\"300\"}],\"name\":\"Airport night\",\"color\":\"#00FF00\"}"),
            saved,
        )
        // A successful save closes the editor once.
        assertEquals(1, closed)
    }

    @Test
    fun tappingTheSelectedColourKeepsItSelected() {
        val viewModel = openFilter(5)

        // Tapping the colour that is already selected leaves it selected rather than clearing it.
        viewModel.selectColor(viewModel.colors.value!![1])
        idle()
        assertEquals(listOf(false, true), viewModel.colors.value!!.map { it.selected })

        viewModel.selectFilter("Airport")
        idle()
        // The save still goes through after the colour tap.
        assertEquals(1, saved.size)
    }

    @Test
    fun aBlankNameIsRefusedWithoutSaving() {
        val viewModel = openFilter(5)
        var nameRequired = 0
        viewModel.applyEvents.observeForever { nameRequired++ }

        // A name made only of spaces counts as blank: applyEvents fires once and nothing is saved.
        viewModel.selectFilter(" ")
        idle()

        assertEquals(1, nameRequired)
        assertEquals(emptyList<String>(), saved)
    }
}
