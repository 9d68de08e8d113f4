/*
 * Drives the create-feedback view model end to end against an in-memory FeedbackApi and checks
 * what its LiveData carry. Each test first attaches observers through latest(). It then calls
 * load() and pumps the main looper with settle() until a condition holds, and only after that
 * submits or asserts. The same Backend object answers every repository, and one RepositoryHolder
 * is handed to both the interactor and the view model. Backend records each createFeedback call,
 * so a test can check what was sent as well as that nothing was sent.
 */
package com.quararo.feedback.create

import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import api.remote.FeedbackApi
import app.data.wrapper.RepositoryHolder
import app.dto.BaseResponse
import app.exception.ApiException
import app.prompt.FeedbackType
import app.support.FeedbackRequests
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.CreateFeedbackResponse
import com.priravik.remote.dto.feedback.FeedbackOrganizationsResponse
import com.priravik.remote.dto.feedback.FeedbackTypesResponse
import com.priravik.remote.dto.feedback.FeedbacksResponse
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import com.quararo.feedback.CreateFeedbackFlow
import feedback.FeedbackInteractor
import feedback.FeedbackRepository
import feedback.FeedbackTypeLookup
import feedback.FeedbackTypeRepository
import feedback.OrganizationLookup
import feedback.OrganizationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import supportcache.SupportCache

/** The create-feedback form: its type, organization, ready answers and known issue, then sending. */
@RunWith(RobolectricTestRunner::class)
class CreateFeedbackViewModelTest {

    private class Backend : FeedbackApi {
        /**
         * Each created feedback, as the source id it was sent for paired with its body, in call
         * order.
         */
        val created = mutableListOf<Pair<Long, CreateFeedbackBody>>()

        /**
         * Offers one type, id 7, with one prompt and a warning, whatever the source and id;
         * opening with any other type id therefore finds no match.
         */
        override suspend fun getFeedbackCreateDetails(source: String, sourceId: Long) = FeedbackTypesResponse(
            listOf(FeedbackTypesResponse.Type(7, "Payment", prompts = listOf(FeedbackTypesResponse.Prompt("How fares are paid", "https://help.test/pay")))),
            warning = "Payments are late today"
        )

        override suspend fun getOrderHistoryByOrganization(organizationId: Long) = emptyList<com.priravik.remote.dto.OrderShortInformation>()

        /**
         * Records the call before answering, and the 31 it returns is the id the first test
         * expects to see on close.
         */
        override suspend fun createFeedback(source: String, sourceId: Long, body: CreateFeedbackBody): CreateFeedbackResponse {
            created += sourceId to body
            return CreateFeedbackResponse(31)
        }

        override suspend fun getFeedbacks() = FeedbacksResponse(emptyList(), emptyList())
        override suspend fun getFeedbackOrganizations(): FeedbackOrganizationsResponse = TODO()
        override suspend fun getAbout() = TODO()
        override suspend fun getFeedback(feedbackId: Long) = TODO()
        override suspend fun rateFeedback(id: Long, body: RateFeedbackBody): BaseResponse = TODO()
        override suspend fun sendFeedbackMessage(feedbackId: Long, body: SendFeedbackMessageBody): BaseResponse = TODO()
    }

    private val backend = Backend()
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    private val holder = RepositoryHolder(SupportCache(backend))

    /**
     * Builds a view model whose saved state names organization 5 and the given type id; the 5 is
     * what createFeedback later receives as its source id.
     */
    private fun open(typeId: Long) = CreateFeedbackViewModel(
        SavedStateHandle(mapOf("flow" to CreateFeedbackFlow.Default, "organizationId" to 5L, "typeId" to typeId, "organizationName" to "Night fleet")),
        FeedbackInteractor(FeedbackRepository(backend), holder),
        OrganizationLookup(OrganizationRepository(backend)),
        FeedbackTypeLookup(FeedbackTypeRepository(backend)),
        holder,
        FeedbackRequests(noAnalytics)
    )

    private val viewModel = open(7)

    /**
     * Registers a forever observer at once and returns a reader of the last value it received, or
     * null if none came yet; it must be called before load() so values set during loading are not
     * missed.
     */
    private fun <T> LiveData<T>.latest(): () -> T? {
        var value: T? = null
        observeForever { value = it }
        return { value }
    }

    /**
     * Alternates idling the main looper with 10 ms sleeps, so results posted from other threads
     * can arrive, for at most five seconds; it returns quietly on timeout, leaving the following
     * assertions to report the failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun formShowsTheTypeAndSendsTheMessageToItsOrganization() {
        val title = viewModel.text.latest()
        val subtitle = viewModel.title.latest()
        val prompts = viewModel.organizations.latest()
        val knownIssue = viewModel.navigation.latest()
        val closed = viewModel.close.latest()
        val enabled = viewModel.submitEnabled.latest()

        viewModel.load()
        settle { enabled() == true }
        assertEquals("Payment", title())
        assertEquals("Night fleet", subtitle())
        assertEquals(listOf(FeedbackType.Prompt("How fares are paid", "https://help.test/pay")), prompts())
        assertEquals("Payments are late today", knownIssue())

        // The message and the type id 7 form the body, and the organization id 5 from saved state
        // goes as the source id.
        viewModel.onSubmit("The fare was charged twice")
        settle { closed() != null }
        assertEquals(31L, closed())
        assertEquals(listOf(5L to CreateFeedbackBody("The fare was charged twice", 7)), backend.created)
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val error = viewModel.error.latest()
        val enabled = viewModel.submitEnabled.latest()
        viewModel.load()
        settle { enabled() == true }

        // An empty message must end in an ApiException on error while the backend's created list
        // stays empty.
        viewModel.onSubmit("")
        settle { error() != null }
        assertTrue(error() is ApiException)
        assertTrue(backend.created.isEmpty())
    }

    @Test
    fun aTypeTheOrganizationNoLongerOffersShowsTheErrorInsteadOfLoadingForever() {
        // Type 9 is absent from the backend's only offered type, 7, so the load cannot find it.
        val vm = open(9)
        val loading = vm.loading.latest()
        val errorShown = vm.errorVisibility.latest()
        vm.load()
        // Waits for the error flag rather than for loading to end, then checks both that the error
        // is visible and that loading was switched off.
        settle { errorShown() == true }
        assertEquals(true, errorShown())
        assertEquals(false, loading())
    }
}
