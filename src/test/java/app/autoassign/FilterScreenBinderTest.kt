/*
 * Puts the auto-assign panel on a real fragment view under Robolectric. The view model gets a
 * timer flow of 3, a proxied AutoAssignFilterApi with one default filter, and a tracker that
 * appends event names to `calls`. The API and the feature write to the same list, so it keeps one
 * ordered record of everything. FilterScreenBinder.bind ties the view model to the fragment's
 * view. The main looper is then idled so the flows deliver, and the test checks the label, the
 * visibility and the ordered record after OK.
 */
package app.autoassign

import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.os.Looper
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.remote.AutoAssignFilterApi
import app.databinding.FilterButtonBinding
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import app.settings4.LocalFlowSource
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import app.store.ItemStore
import app.timer2.AutoAssignTimerRepository
import app.timer2.DismissibleTimerState
import app.timer2.TimerModeHolder
import autoassign.AutoAssignFiltersFeature
import com.priravik.driver.R
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.remote.dto.AutoAssignFilterResponse
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The order screens' auto-assign panel: a countdown shows it, OK makes the default filter active and hides it. */
@RunWith(RobolectricTestRunner::class)
class FilterScreenBinderTest {
    /**
     * One ordered record: event names, API calls and feature calls all go here.
     */
    private val calls = mutableListOf<String>()

    /**
     * A dynamic proxy answers by method name. getFilters returns one default filter, "City" with
     * id 5. setActiveFilter records its first argument. Any other method throws, so an unexpected
     * call fails the test.
     */
    private val api = Proxy.newProxyInstance(AutoAssignFilterApi::class.java.classLoader, arrayOf(AutoAssignFilterApi::class.java)) { _, method, args ->
        when (method.name) {
            "getFilters" -> AutoAssignFilterResponse(listOf(AutoAssignFilter("City", 5, _isDefault = 1)), 1)
            "setActiveFilter" -> BaseResponse(true).also { calls += "active ${args[0]}" }
            else -> error(method.name)
        }
    } as AutoAssignFilterApi

    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = calls.add(name)
    }

    /**
     * Opening filters would record "open". Its absence from the expected record shows that OK does
     * not open them.
     */
    private val feature = object : AutoAssignFiltersFeature {
        override fun openAutoAssignFilters(activity: Activity) { calls += "open" }
        override fun isAdvertisingEnabled() = false
        override fun openAdvertising(activity: Activity) = Unit
        override fun openFiltersList(activity: Activity) = Unit
    }

    @Test
    fun countdownShowsThePanelAndOkAppliesTheDefaultFilter() {
        // The theme is set before setup, because the panel's Material views need a
        // MaterialComponents theme when inflated.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light) }
            .setup().get()
        val fragment = Fragment(R.layout.filter_button)
        // commitNow attaches the fragment at once, so its view exists for requireView below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The timer emits 3 once, the panel is not dismissed, and PushEvents throws if it ever
        // needs its host.
        val viewModel = AutoAssignViewModel(
            TimerModeHolder(),
            object : AutoAssignTimerRepository { override fun observeSeconds() = flowOf<Int?>(3) },
            LocalFlowSource(ItemStore()),
            DismissibleTimerState { flowOf(false) },
            PushEvents({ error("no push host needed") }, PushAnalytics(tracker)),
            FilterRepository(api, FilterOrderStorage(PreferencesManager(activity))),
            tracker,
        )
        FilterScreenBinder.bind(fragment, fragment.requireView(), fragment.viewLifecycleOwner, viewModel, feature)
        val panel = FilterButtonBinding.bind(fragment.requireView())

        // Runs the main-thread work queued within 500 ms, so the timer and filter flows reach the
        // panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(panel.root.isVisible)
        // The label is the format string filled with the default filter's name.
        assertEquals(activity.getString(R.string.filterLabelFormat, "City"), panel.tvFilter.text.toString())

        panel.primaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // In order: the event for the shown timer, the OK tap, then setActiveFilter with the
        // default filter's id 5.
        assertEquals(listOf("wAutoAssignTimer", "bAutoAssignTimerOk", "active 5"), calls)
        assertFalse(panel.root.isVisible)
    }
}
