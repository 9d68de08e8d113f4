/*
 * Builds EditFilterViewModel directly from a SavedStateHandle holding the option under the key
 * "option", together with a FilterViewModel over a real FilterRepository. Values go in through
 * updateOptionValue and are checked by saveValue. errorEnabled and the count of saveResultEvents
 * tell a refusal from a save.
 */
package com.quararo.auto_assign_filters.edit

import air.FilterRepository
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import api.remote.AutoAssignFilterApi
import app.autoassign2.FilterViewModel
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.driver.domain.model.FilterOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The number-option sheet: an empty or out-of-range value is refused with an error, a value in range is saved and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class EditFilterViewModelTest {
    // Saving an option of a filter that was never loaded calls no endpoint.
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AutoAssignFilterApi::class.java)) { _, _, _ ->
        throw UnsupportedOperationException()
    } as AutoAssignFilterApi

    /**
     * An integer option whose 100.0 and 500.0 act as the bounds here: 900 is refused and 250 kept.
     */
    private val option = FilterOption("price", "Price", null, null, null, false, 100.0, 500.0, null, true, FilterOption.Type.Integer)

    @Test
    fun onlyAValueInRangeIsSaved() {
        val repository = FilterRepository(api, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))
        val viewModel = EditFilterViewModel(SavedStateHandle(mapOf("option" to option)), FilterViewModel(repository))
        var saved = 0
        // observeForever is needed because LiveData only delivers to active observers.
        viewModel.saveResultEvents.observeForever { saved++ }

        // No value has been typed yet, so this first save is refused.
        viewModel.saveValue()
        assertEquals(true, viewModel.errorEnabled.value)
        viewModel.updateOptionValue("900")
        viewModel.saveValue()
        assertEquals(true, viewModel.errorEnabled.value)
        assertEquals(0, saved)

        viewModel.updateOptionValue("250")
        viewModel.saveValue()
        // The main looper is idled before the count is read, so a posted result is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.errorEnabled.value)
        assertEquals(1, saved)
        // The accepted value is written into the option the view model exposes.
        assertEquals("250", viewModel.option.value!!.value)
    }
}
