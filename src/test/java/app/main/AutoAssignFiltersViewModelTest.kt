/*
 * Tests AutoAssignFiltersViewModel.loadDefaultFilterName with one filter and then with several. A
 * helper wires the real FilterRepository to a proxied API that records activations, and builds a
 * PushEvents whose refreshLiveData counts screen refreshes. Each test attaches its observers
 * first, then loads, then idles the main looper before asserting. With one filter, the filter is
 * activated, its name is emitted and one refresh follows. With two filters, only the dismiss event
 * fires.
 */
package app.main

import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import api.remote.AutoAssignFilterApi
import app.dto.BaseResponse
import app.hosts.LanlaNorApi
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.remote.dto.AutoAssignFilterResponse
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The main screen's prompt for the default auto-assign filter: one filter is taken at once. */
@RunWith(RobolectricTestRunner::class)
class AutoAssignFiltersViewModelTest {

    /**
     * Ids passed to setActiveFilter. JUnit builds a new test instance for each test, so this list
     * starts empty every time.
     */
    private val activated = mutableListOf<Int>()

    private fun viewModel(filters: List<AutoAssignFilter>): Pair<AutoAssignFiltersViewModel, PushEvents> {
        // A dynamic proxy that answers only getFilters and setActiveFilter. Any other API method
        // throws, so the view model can reach nothing else.
        val api = Proxy.newProxyInstance(
            AutoAssignFilterApi::class.java.classLoader, arrayOf(AutoAssignFilterApi::class.java)
        ) { _, method, args ->
            when (method.name) {
                "getFilters" -> AutoAssignFilterResponse(filters, 1)
                "setActiveFilter" -> BaseResponse(success = true).also { activated += args[0] as Int }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as AutoAssignFilterApi
        val repository = FilterRepository(api, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // The push host provider throws whenever it is called.
        val events = PushEvents(
            javax.inject.Provider<LanlaNorApi> { throw UnsupportedOperationException("no push host here") },
            PushAnalytics(tracker)
        )
        // PushEvents is returned as well, so a test can observe its refreshLiveData.
        return AutoAssignFiltersViewModel(repository, events) to events
    }

    @Test
    fun aSingleFilterIsMadeActiveNamedAndTheScreensRefreshed() {
        val (viewModel, events) = viewModel(listOf(AutoAssignFilter("Night", 7)))
        val names = mutableListOf<String>()
        var refreshes = 0
        // observeForever needs no lifecycle owner, and it must be attached before the load so no
        // emission is missed.
        viewModel.filterName.observeForever { names += it }
        events.refreshLiveData.observeForever { refreshes++ }
        var dismissed = false
        viewModel.dismissEvent.observeForever { dismissed = true }

        viewModel.loadDefaultFilterName()
        // Runs the tasks queued on Robolectric's main looper, so the load's results reach the
        // observers before the asserts.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Night"), names)
        assertEquals(1, refreshes)
        // Exactly one setActiveFilter call is made, for the single filter.
        assertEquals(1, activated.size)
        assertEquals(false, dismissed)
    }

    @Test
    fun withSeveralFiltersTheDriverChoosesAndNothingIsActivated() {
        val (viewModel, _) = viewModel(listOf(AutoAssignFilter("Day", 1), AutoAssignFilter("Night", 2)))
        var dismissed = false
        var name: String? = null
        viewModel.dismissEvent.observeForever { dismissed = true }
        viewModel.filterName.observeForever { name = it }

        viewModel.loadDefaultFilterName()
        ShadowLooper.idleMainLooper()

        assertEquals(true, dismissed)
        assertNull(name)
        // With two filters, setActiveFilter is never called and filterName never emits, so name
        // stays null.
        assertEquals(emptyList<Int>(), activated)
    }
}
