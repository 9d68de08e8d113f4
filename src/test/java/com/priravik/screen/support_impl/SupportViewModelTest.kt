/*
 * Runs SupportViewModel over the real use case and repository, with an in-test FeedbackApi whose
 * getAbout returns two items and an EventTracker that records every call. The test reads the list
 * from state and the picked item from actionsLive. It selects the link item and checks both the
 * handed-on item and the analytics it logs. Main-looper idling between steps lets the coroutine
 * work and LiveData posts complete.
 */
package com.priravik.screen.support_impl

import analytics.EventParams
import analytics.EventTracker
import api.remote.FeedbackApi
import app.dto.BaseResponse
import app.model.Link
import app.support2.GetSupportItemsUseCase
import app.support2.SupportItemsRepository
import com.priravik.remote.dto.SupportItemDto
import com.priravik.remote.dto.SupportItemTypeDto
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import support.IgnoreController
import tracking.Analytics

/** The support screen lists the ways to reach support that the server names, and hands on the one picked. */
@RunWith(RobolectricTestRunner::class)
class SupportViewModelTest {

    /**
     * The test uses only getAbout; the other members exist only to satisfy the interface.
     */
    private class Backend : FeedbackApi {
        /**
         * A FEEDBACK item with a value of "ignored" and an OUTSIDE_LINK item carrying a URL.
         */
        override suspend fun getAbout() = listOf(
            SupportItemDto("Write to us", "answers within a day", SupportItemTypeDto.FEEDBACK, "ignored"),
            SupportItemDto("Help centre", "", SupportItemTypeDto.OUTSIDE_LINK, "https://help.example/driver"),
        )

        override suspend fun getFeedbacks() = TODO()
        override suspend fun getFeedbackOrganizations() = TODO()
        override suspend fun getFeedbackCreateDetails(source: String, sourceId: Long) = TODO()
        override suspend fun getOrderHistoryByOrganization(organizationId: Long) = TODO()
        override suspend fun getFeedback(feedbackId: Long) = TODO()
        override suspend fun createFeedback(source: String, sourceId: Long, body: CreateFeedbackBody) = TODO()
        override suspend fun rateFeedback(id: Long, body: RateFeedbackBody): BaseResponse = TODO()
        override suspend fun sendFeedbackMessage(feedbackId: Long, body: SendFeedbackMessageBody): BaseResponse = TODO()
    }

    private class Events : EventTracker {
        /**
         * Each call's name and params, in call order.
         */
        val logged = mutableListOf<Pair<String, EventParams?>>()
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            logged += name to params
            return true
        }
    }

    @Test
    fun theServersItemsAreListedAndThePickedOneIsHandedOnAndTracked() {
        val events = Events()
        // Built and loaded through the real use case and repository, so the DTO-to-item mapping is
        // exercised too.
        val viewModel = SupportViewModel(GetSupportItemsUseCase(SupportItemsRepository(Backend())), Analytics(events))
        var items: List<IgnoreController> = emptyList()
        val picked = mutableListOf<IgnoreController>()
        // Observing forever keeps both LiveData active; each state update replaces items.
        viewModel.state.observeForever { items = it.items }
        viewModel.actionsLive.observeForever { picked += it }
        // Runs the initial load so state holds the list before any assertion.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Write to us", "Help centre"), items.map { it.title })
        // The feedback item opens the feedback screen whatever its value; the other opens its link.
        assertEquals(Link.FEEDBACK, items[0].link)
        // The feedback item counts as a group, while the link item counts as a link whose link()
        // is the DTO's value.
        assertEquals(true, items[0].isGroup())
        assertEquals(true, items[1].isLink())
        assertEquals("https://help.example/driver", items[1].link())

        // Selecting an item hands it on through actionsLive and logs an event for it.
        viewModel.onItemSelected(items[1])
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(items[1]), picked)
        // The screen's own event is logged first, during loading, and the item event follows on
        // selection.
        assertEquals(listOf("sSupport", "bSupportItem"), events.logged.map { it.first })
        // The item event's "id" parameter is the picked item's URL.
        assertEquals("https://help.example/driver", events.logged[1].second?.get("id"))
    }
}
