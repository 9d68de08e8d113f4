package app.feedback.create

import analytics.EventParams
import analytics.EventTracker
import android.os.Bundle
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Choosing the organization of a new feedback, and a "create" link that opens the form at once. */
@RunWith(RobolectricTestRunner::class)
class CreateFeedbackViewModelTest {

    private class Backend : FeedbackApi {
        val typesAsked = mutableListOf<Pair<String, Long>>()

        override suspend fun getFeedbackOrganizations() = FeedbackOrganizationsResponse(
            listOf(FeedbackOrganizationsResponse.Organization(5, "Night fleet"), FeedbackOrganizationsResponse.Organization(6, "Day fleet"))
        )

        override suspend fun getFeedbackCreateDetails(source: String, sourceId: Long): FeedbackTypesResponse {
            typesAsked += source to sourceId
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
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    private fun open() = CreateFeedbackViewModel(
        OrganizationLookup(OrganizationRepository(backend)),
        FeedbackTypeLookup(FeedbackTypeRepository(backend)),
        FeedbackRequests(noAnalytics)
    )

    private fun link(organizationId: String, typeId: String) =
        FeedbackDeepLink.handleDeepLink(Bundle().apply {
            putString("organizationId", organizationId)
            putString("typeid", typeId)
        })

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @After
    fun dropLink() = FeedbackDeepLink.clear()

    @Test
    fun organizationsLoadAndACreateLinkOpensTheFormOfItsOrganizationAndType() {
        link("5", "7")
        val vm = open()
        val submitted = mutableListOf<Pair<Long, Long>>()
        vm.submitEvents.observeForever { submitted += it }
        settle { submitted.isNotEmpty() }

        assertEquals(listOf("Night fleet", "Day fleet"), vm.types.value?.map { it.name })
        assertEquals(true, vm.loaded.value)
        assertEquals(listOf(5L to 7L), submitted)
        assertEquals(5L, backend.typesAsked.single().second)
        assertNull(FeedbackDeepLink.current())
    }

    @Test
    fun aLinkToATypeTheOrganizationLacksIsDroppedWithoutOpeningTheForm() {
        link("5", "9")
        val vm = open()
        val submitted = mutableListOf<Pair<Long, Long>>()
        vm.submitEvents.observeForever { submitted += it }
        settle { backend.typesAsked.isNotEmpty() && vm.sending.value == false }

        assertEquals(emptyList<Pair<Long, Long>>(), submitted)
        assertNull(FeedbackDeepLink.current())
    }

    @Test
    fun aTappedOrganizationOpensItsTypesOnceEvenIfTappedAgainAtOnce() {
        val vm = open()
        val opened = mutableListOf<Long>()
        vm.selectedOrganizations.observeForever { opened += it }
        settle { vm.loaded.value == true }

        val night = vm.types.value!!.first()
        vm.organizationObserver(night)
        vm.organizationObserver(vm.types.value!!.last())
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(5L), opened)
    }
}
