/*
 * Builds FeedbackChatViewModel directly from an interactor, repositories and a SavedStateHandle,
 * over a FeedbackApi implemented inside the test. Its LiveData are observed forever so they stay
 * active. Saving the refresh interval unlocks polling, and the tests read the title and messages
 * once the header becomes visible. One test also sends a comment and checks what reached the API;
 * the other empties the conversation and checks that the chat still shows its title.
 */
package com.quararo.feedback.chat

import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import api.remote.FeedbackApi
import app.content.Amount
import app.data.wrapper.RepositoryHolder
import app.dto.BaseResponse
import app.local.CounterLocalRepository
import app.notifications.LocalQueryUseCase
import app.prompt.FeedbackMessageItem
import app.support.FeedbackRequests
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.CreateFeedbackResponse
import com.priravik.remote.dto.feedback.FeedbackDto
import com.priravik.remote.dto.feedback.FeedbackOrganizationsResponse
import com.priravik.remote.dto.feedback.FeedbacksResponse
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import feedback.FeedbackInteractor
import feedback.FeedbackRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import supportcache.SupportCache

/** The feedback chat: the conversation is polled from the server, and a comment is sent to it. */
@RunWith(RobolectricTestRunner::class)
class FeedbackChatViewModelTest {

    private class Backend : FeedbackApi {
        val sent = mutableListOf<Pair<Long, SendFeedbackMessageBody>>()
        /**
         * A var so a test can replace the conversation before the view model is built.
         */
        var messages = listOf(FeedbackDto.Message(1, "Where is my payment?", "12.05 10:00"))

        /**
         * The list holds the title "Fare" for feedback 101. getFeedback returns messages only, so
         * the title the view model shows can only come from here.
         */
        override suspend fun getFeedbacks() = FeedbacksResponse(
            listOf(FeedbacksResponse.Feedback(101, "Fare", "late payment", "Night fleet", 5, 7, _hasNewMessage = 1)),
            emptyList()
        )

        override suspend fun getFeedback(feedbackId: Long) =
            FeedbackDto(messages)

        override suspend fun sendFeedbackMessage(feedbackId: Long, body: SendFeedbackMessageBody): BaseResponse {
            sent += feedbackId to body
            return BaseResponse()
        }

        override suspend fun getFeedbackCreateDetails(source: String, sourceId: Long) = TODO()
        override suspend fun getOrderHistoryByOrganization(organizationId: Long) = emptyList<com.priravik.remote.dto.OrderShortInformation>()
        override suspend fun createFeedback(source: String, sourceId: Long, body: CreateFeedbackBody): CreateFeedbackResponse = TODO()
        override suspend fun getFeedbackOrganizations(): FeedbackOrganizationsResponse = TODO()
        override suspend fun getAbout() = TODO()
        override suspend fun rateFeedback(id: Long, body: RateFeedbackBody): BaseResponse = TODO()
    }

    private val backend = Backend()
    private val counters = CounterLocalRepository()
    /**
     * Shared by the interactor and the view model, so both read the same SupportCache.
     */
    private val holder = RepositoryHolder(SupportCache(backend))
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    /**
     * observeForever keeps the LiveData active without a lifecycle and stores each value. The
     * returned function reads the newest value at call time, or null if none has arrived.
     */
    private fun <T> LiveData<T>.latest(): () -> T? {
        var value: T? = null
        observeForever { value = it }
        return { value }
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun chatShowsTheConversationAndSendsAComment() {
        val viewModel = FeedbackChatViewModel(
            SavedStateHandle(mapOf("feedbackId" to 101L)),
            FeedbackInteractor(FeedbackRepository(backend), holder),
            holder,
            LocalQueryUseCase(counters),
            FeedbackRequests(noAnalytics)
        )
        val title = viewModel.title.latest()
        val messages = viewModel.messages.latest()
        val sent = viewModel.clearMessageEvent.latest()

        // Polling starts once the server's refresh interval is known.
        counters.save(Amount(Amount.CountType.ListTimePeriodType, 60_000))
        // isHeaderVisible turning true is taken as the chat having loaded.
        settle { viewModel.isHeaderVisible.value == true }
        assertEquals("Fare", title())
        // Only FeedbackMessageItem entries are compared; other kinds of items in the list are
        // ignored.
        assertEquals(listOf("Where is my payment?"), messages()!!.filterIsInstance<FeedbackMessageItem>().map { it.message.message })

        viewModel.messageCallback("It was charged twice")
        // clearMessageEvent emitting is the sign that the send has finished.
        settle { sent() != null }
        // One request to feedback 101, with the typed text and null as the second value.
        assertEquals(listOf(101L to SendFeedbackMessageBody("It was charged twice", null)), backend.sent)
    }

    @Test
    fun aChatWithNoMessagesYetStillShows() {
        // Set before construction, so the first load already returns an empty conversation.
        backend.messages = emptyList()
        val viewModel = FeedbackChatViewModel(
            SavedStateHandle(mapOf("feedbackId" to 101L)),
            FeedbackInteractor(FeedbackRepository(backend), holder),
            holder,
            LocalQueryUseCase(counters),
            FeedbackRequests(noAnalytics)
        )
        val title = viewModel.title.latest()

        counters.save(Amount(Amount.CountType.ListTimePeriodType, 60_000))
        settle { viewModel.isHeaderVisible.value == true }
        // The title still comes from the feedback list when the conversation has no messages.
        assertEquals("Fare", title())
    }
}
