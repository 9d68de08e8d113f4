/*
 * Exercises NavigatorViewModel over a real PreferencesManager seeded with two navigators, a
 * DriverStateApi that throws on every call, and an order store holding an order. The saved handle
 * supplies the point as floats. The first test checks that picking a navigator emits it with the
 * point, fires done and writes the default to both preferences and AppPreferences. The second
 * checks that turning saving off keeps the stored default, and that clearing the order closes a
 * freshly built view model.
 */
package com.quararo.navigator

import air.DriverStateRepository
import air.OrderInfoStore
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import api.remote.DriverStateApi
import app.AppPreferences
import app.dto.BaseResponse
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.priravik.remote.dto.DriverState
import com.priravik.remote.dto.UpdateExResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking a navigator: the saved list is offered; the choice gets the point and, unless turned off, becomes the default. */
@RunWith(RobolectricTestRunner::class)
class NavigatorViewModelTest {
    private val preferences = PreferencesManager(RuntimeEnvironment.getApplication()).apply {
        // The navigator list the lookup reads: index 0 is Maps (org.maps) and index 1 is Way
        // (org.way).
        putString("navigators", """[{"code":"g","name":"Maps","packageName":"org.maps"},{"code":"w","name":"Way","packageName":"org.way"}]""")
    }
    private val offline = object : DriverStateApi {
        // Every call throws, so the offered navigators can only come from the saved preferences.
        override suspend fun getDriverState(): DriverState = throw UnsupportedOperationException()
        override suspend fun disableAutoAssignment(): BaseResponse = throw UnsupportedOperationException()
    }
    private val events = mutableListOf<String>()
    /**
     * Non-null order info means an order is in hand. Setting it to null later is what closes the
     * second view model.
     */
    private val orders = OrderInfoStore().apply { setOrderInfo(UpdateExResponse.OrderInfo()) }

    private fun viewModel() = NavigatorViewModel(
        SavedStateHandle(mapOf("latitude" to 55.75f, "longitude" to 37.5f)),
        NavigatorLookup(DriverStateRepository(offline, preferences)),
        preferences,
        object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(name)
        },
        orders
    )

    @After
    fun forgetTheDefault() {
        // AppPreferences.defaultNavigator is static, so it is reset after each test to keep a
        // saved choice from reaching the next one.
        AppPreferences.defaultNavigator = null
    }

    @Test
    fun theChosenNavigatorGetsThePointAndBecomesTheDefault() {
        val viewModel = viewModel()
        val way = viewModel.navigators.value!![1]

        viewModel.selectNavigator(way)

        val (navigator, location) = viewModel.navigatorEvent.value!!
        assertEquals("org.way", navigator.packageName)
        // 55.75f and 37.5f are exact in float, so after widening to double they match within 1e-6.
        assertEquals(55.75, location!!.latitude, 1e-6)
        assertEquals(37.5, location.longitude, 1e-6)
        assertEquals(Unit, viewModel.done.value)
        assertEquals("org.way", preferences.getString("default_navigator"))
        assertEquals("org.way", AppPreferences.defaultNavigator)
        assertEquals(listOf("cNavigatorActive"), events)
    }

    @Test
    fun aChoiceNotToBeSavedLeavesTheDefaultAndAnEndedOrderClosesTheScreen() {
        preferences.putString("default_navigator", "org.maps")
        val viewModel = viewModel()

        viewModel.setSaveAsDefault(false)
        viewModel.selectNavigator(viewModel.navigators.value!![1])
        assertEquals("org.maps", preferences.getString("default_navigator"))

        val other = viewModel()
        orders.setOrderInfo(null)
        // Idles the main looper so the store's null reaches the view model before done is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Unit, other.done.value)
    }
}
