/*
 * Builds OnboardingViewModel through OnboardingAnalyticsProvider, OnboardingViewModelFactory and
 * OnboardingViewModelFactoryImpl. The tracker records each event name and its parameters into
 * events. Pages reach the view model through a SavedStateHandle under the key onboardings_preview.
 * The tests step the wizard with next, previous and skip, then check its LiveData state and the
 * exact sequence of logged events.
 */
package com.quararo.onboarding_wizard

import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.onboarding2.OnboardingAnalyticsProvider
import app.onboarding2.OnboardingViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingWizardTest {

    /**
     * Each logged event, in logging order, as its name paired with its params as a map, or null
     * when none were passed.
     */
    private val events = mutableListOf<Pair<String, Map<String, String>?>>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name to params?.toMap()
            return true
        }
    }

    /**
     * Only type varies between pages, and it is the value logged as the type of each shown page,
     * such as one and two.
     */
    private fun page(type: String) = OnboardingPreview(OnboardingPreview.OnboardingCode.AboutAuto, type, "t", "d", "n", "u")

    private fun wizard(pages: List<OnboardingPreview>?): OnboardingViewModel {
        val analytics = OnboardingAnalyticsProvider.create { tracker }
        val factory = OnboardingViewModelFactoryImpl.createFactory(OnboardingViewModelFactory.create(analytics)).get()
        // With pages null the handle gets no onboardings_preview entry at all, rather than an
        // empty list.
        return factory.create(SavedStateHandle(pages?.let { mapOf("onboardings_preview" to it) } ?: emptyMap()))
    }

    @Test
    fun theWizardPagesForwardAndBackAndFinishesOnTheLastPage() {
        val vm = wizard(listOf(page("one"), page("two")))
        assertEquals(page("one"), vm.preview.value)
        assertEquals(true, vm.multiPage.value)

        // previous on the first page leaves the position alone, so the single next that follows
        // reaches index 1.
        vm.previous() // nothing before the first page
        vm.next()
        // Idling the main looper lets the updates from next land before position, isLast and
        // hasPrevious are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, vm.position.value)
        assertEquals(true, vm.isLast.value)
        assertEquals(true, vm.hasPrevious.value)

        // next on the last page sets finish instead of advancing, so position stays 1.
        vm.next()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(vm.finish.value)
        assertEquals(1, vm.position.value)
        // Each page shown logs wOnboardAuto with its type, and each next logs bOnboardAuto. On the
        // last page the button_id is accept instead of next.
        assertEquals(
            listOf(
                "wOnboardAuto" to mapOf("type" to "one"),
                "bOnboardAuto" to mapOf("button_id" to "next"),
                "wOnboardAuto" to mapOf("type" to "two"),
                "bOnboardAuto" to mapOf("button_id" to "accept"),
            ),
            events,
        )
    }

    @Test
    fun noPagesCompletesAtOnceAndSkippingCompletesWithoutFinishing() {
        // Without pages the wizard is complete as soon as it is built, and it logs nothing.
        assertNotNull(wizard(null).complete.value)
        assertEquals(emptyList<Any>(), events)

        val vm = wizard(listOf(page("one")))
        // skip sets complete but not finish, and logs close as the button_id.
        vm.skip()
        assertNotNull(vm.complete.value)
        assertNull(vm.finish.value)
        assertEquals("bOnboardAuto" to mapOf("button_id" to "close"), events.last())
    }
}
