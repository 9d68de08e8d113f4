/*
 * Exercises FilterOptionsViewModel for a Set option. It builds a checklist from the items
 * getFilterSourceItems returns and reports the chosen codes through result. The option's current
 * value "b" marks the second of the three items checked. selectItem changes the marks, and
 * emitResult emits the choice and writes it back to the option. getFilter and getFilterTemplate
 * throw, and the other endpoints return plain success.
 */
package com.quararo.auto_assign_filters.options

import air.FilterRepository
import api.remote.AutoAssignFilterApi
import app.autoassign2.AutoAssignFilterViewModel
import app.dto.BaseResponse
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.driver.domain.model.FilterOption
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
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric provides the application that PreferencesManager is built on.
 */
@RunWith(RobolectricTestRunner::class)
class FilterOptionsViewModelTest {

    private val api = object : AutoAssignFilterApi {
        override suspend fun getFilters() = AutoAssignFilterResponse(emptyList(), 1)
        override suspend fun getFilter(filterId: Int): FilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun getFilterSourceItems(sourceCode: String) = listOf(
            SimpleListItem("a", "Airport"), SimpleListItem("b", "Center"), SimpleListItem("c", "Suburbs"),
        )
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest) = BaseResponse(true)
        override suspend fun addFilter(filter: EditFilterRequest) = BaseResponse(true)
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest) = BaseResponse(true)
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest) = BaseResponse(true)
        override suspend fun setDefaultFilter(filterId: Int) = BaseResponse(true)
    }

    @Test
    fun theChosenItemsComeBackAsTheOptionsValue() {
        // A Set option whose value b is the only code checked at the start.
        val option = FilterOption("zones", "Zones", "b", null, "zones", false, null, null, null, true,
            FilterOption.Type.Set)
        val repository = FilterRepository(api,
            FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))
        val viewModel = FilterOptionsViewModel(option, AutoAssignFilterViewModel(repository))
        val results = mutableListOf<String?>()
        // An empty observer keeps filters active so the list is loaded.
        viewModel.filters.observeForever { }
        viewModel.result.observeForever { results += it }
        ShadowLooper.idleMainLooper()

        // Only b, the option's value, starts checked.
        assertEquals(listOf(false, true, false), viewModel.filters.value!!.map { it.isChecked })

        // Each call toggles an item: c goes on, then b, checked from the start, goes off, leaving
        // [false, false, true].
        viewModel.selectItem("c")
        viewModel.selectItem("b")
        viewModel.emitResult()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(false, false, true), viewModel.filters.value!!.map { it.isChecked })
        // result emits once, with c.
        assertEquals(listOf<String?>("c"), results)
        // emitResult also changes the option object that was passed in.
        assertEquals("c", option.value)
    }
}
