/*
 * Tests CreateFeedbackViewModel against a hand-written FeedbackApi and the static
 * FeedbackDeepLink. Each test sets a link, or none, then open() makes the view model through a
 * ViewModelProvider over a store the test owns. loaded() drives the main looper until sending is
 * no longer true. Then the test checks the organizations, the submit events, the opened
 * organizations and whether the link was taken. The static link is cleared before and after every
 * test, so a link never carries over to the next test.
 */
package app.feedback.create

import analytics.EventParams
import analytics.EventTracker
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import api.remote.FeedbackApi
import app.dto.BaseResponse
import app.support.FeedbackRequests
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.FeedbackOrganizationsResponse
import com.priravik.remote.dto.feedback.FeedbackTypesResponse
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import com.quararo.feedback.FeedbackDeepLink
import feedback.FeedbackTypeLookup
import feedback.FeedbackTypeRepository
import feedback.OrganizationLookup
import feedback.OrganizationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedLooper

/** Choosing the organization of a new feedback, and a "create" link that opens the form at once. */
@RunWith(RobolectricTestRunner::class)
class CreateFeedbackViewModelTest {

    private class Backend : FeedbackApi {
        /**
         * One (source, sourceId) pair per types request, in call order. The tests check sourceId
         * against the link's organization id.
         */
        val typesAsked = mutableListOf<Pair<String, Long>>()

        /**
         * Two organizations, ids 5 and 6, in that order.
         */
        override suspend fun getFeedbackOrganizations() = FeedbackOrganizationsResponse(
            listOf(FeedbackOrganizationsResponse.Organization(5, "Night fleet"), FeedbackOrganizationsResponse.Organization(6, "Day fleet"))
        )

        override suspend fun getFeedbackCreateDetails(source: String, sourceId: Long): FeedbackTypesResponse {
            typesAsked += source to sourceId
            // Every organization gets the single type 7, so a link naming type 9 matches nothing.
            return FeedbackTypesResponse(listOf(FeedbackTypesResponse.Type(7, "Payment")))
        }

        override suspend fun getAbout() = TODO()
        override suspend fun getFeedbacks() = TODO()
        override suspend fun createFeedback(source: String, sourceId: Long, body: CreateFeedbackBody) = TODO()
        override suspend fun getOrderHistoryByOrganization(organizationId: Long) = TODO()
        override suspend fun getFeedback(feedbackId: Long) = TODO()
        override suspend fun rateFeedback(id: Long, body: RateFeedbackBody): BaseResponse = TODO()
        override suspend fun sendFeedbackMessage(feedbackId: Long, body: SendFeedbackMessageBody): BaseResponse = TODO()
    }

    private val backend = Backend()
    /**
     * Reports every event as logged and records none.
     */
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    /** The view model lives in a store of the test's own, cleared after it as a screen's would be. */
    private val store = ViewModelStore()

    /**
     * The factory ignores modelClass and always builds CreateFeedbackViewModel. The cast holds
     * only because this provider is asked for that class alone.
     */
    private fun open(): CreateFeedbackViewModel = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = CreateFeedbackViewModel(
            OrganizationLookup(OrganizationRepository(backend)),
            FeedbackTypeLookup(FeedbackTypeRepository(backend)),
            FeedbackRequests(noAnalytics)
        ) as T
    })[CreateFeedbackViewModel::class.java]

    /**
     * Puts the three keys of a create link into a bundle. handleDeepLink keeps the result in
     * FeedbackDeepLink's static state, where FeedbackDeepLink.current() reads it.
     */
    private fun link(organizationId: String, typeId: String) =
        FeedbackDeepLink.handleDeepLink(Bundle().apply {
            putString("organizationId", organizationId)
            putString("typeid", typeId)
            putString("createticket", "1")
        })

    /** Runs the main looper until the view model's load has ended, waiting for what its work on other threads posts back. */
    private fun loaded(vm: CreateFeedbackViewModel) {
        // The cast fails unless Robolectric runs the paused looper mode, whose shadow has poll and
        // isIdle.
        val main = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        // First drains everything already queued.
        main.idle()
        // While a load is in flight, its results arrive from other threads as posts to the main
        // looper.
        while (vm.sending.value == true) {
            // Returns as soon as a message is posted; the bound only keeps a lost post from hanging the run.
            main.poll(60_000)
            // If the poll timed out with nothing queued, the test fails instead of looping
            // forever.
            assertFalse("nothing was posted back to the main thread", main.isIdle)
            main.idle()
        }
    }

    /** The link is a static that another test (or a view model it left) may have set or taken. */
    @Before
    fun noLink() = FeedbackDeepLink.clear()

    @After
    fun clearViewModelAndLink() {
        // Clearing the store clears the view model, as closing its screen would.
        store.clear()
        FeedbackDeepLink.clear()
    }

    @Test
    fun organizationsLoadAndACreateLinkOpensTheFormOfItsOrganizationAndType() {
        // Organization 5 does have type 7, so the form should open.
        link("5", "7")
        val vm = open()
        val submitted = mutableListOf<Pair<Long, Long>>()
        vm.submitEvents.observeForever { submitted += it }
        loaded(vm)

        assertEquals(listOf("Night fleet", "Day fleet"), vm.types.value?.map { it.name })
        assertEquals(true, vm.loaded.value)
        // The submit event carries the pair (organization, type), here (5, 7).
        assertEquals(listOf(5L to 7L), submitted)
        // Exactly one types request, for organization 5 from the link.
        assertEquals(5L, backend.typesAsked.single().second)
        // The view model took the link, so nothing is left for a later screen.
        assertNull(FeedbackDeepLink.current())
    }

    @Test
    fun aLinkToATypeTheOrganizationLacksIsDroppedWithoutOpeningTheForm() {
        // Organization 5 offers only type 7, so type 9 cannot be matched.
        link("5", "9")
        val vm = open()
        val submitted = mutableListOf<Pair<Long, Long>>()
        vm.submitEvents.observeForever { submitted += it }
        loaded(vm)

        assertEquals(emptyList<Pair<Long, Long>>(), submitted)
        assertNull(FeedbackDeepLink.current())
    }

    @Test
    fun anOpenTypesLinkOpensTheTypesOfItsOrganization() {
        // An openTypes link carries only an organization id, with no type and no createticket key.
        FeedbackDeepLink.handleDeepLink(Bundle().apply {
            putString("type", "openTypes")
            putString("organizationId", "6")
        })
        val vm = open()
        val opened = mutableListOf<Long>()
        vm.selectedOrganizations.observeForever { opened += it }
        loaded(vm)

        assertEquals(listOf(6L), opened)
        assertNull(FeedbackDeepLink.current())
    }

    @Test
    fun aTappedOrganizationOpensItsTypesOnceEvenIfTappedAgainAtOnce() {
        val vm = open()
        val opened = mutableListOf<Long>()
        vm.selectedOrganizations.observeForever { opened += it }
        loaded(vm)

        val night = vm.types.value!!.first()
        // Two taps before the looper runs. Only the first, Night fleet (id 5), reaches
        // selectedOrganizations; the second, Day fleet (id 6), is dropped.
        vm.organizationObserver(night)
        vm.organizationObserver(vm.types.value!!.last())
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(5L), opened)
    }
}
