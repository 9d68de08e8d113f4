/*
 * Creates a feedback through FeedbackRepository against a FeedbackApi written in this test. It
 * keeps each created feedback as an open one, counts list reads, and throws NotImplementedError
 * from every other endpoint. The test follows one feedback from an empty list, through creation,
 * to a lookup by the returned id.
 */
package feedback

import api.remote.FeedbackApi
import app.dto.BaseResponse
import app.prompt.CompletedOrder
import app.prompt.FeedbackItemState
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.CreateFeedbackResponse
import com.priravik.remote.dto.feedback.FeedbacksResponse
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import com.quararo.feedback.CreateFeedbackFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Creating a feedback through the app's repository, over a backend kept in this test. */
class FeedbackRepositoryTest {

    private class Backend : FeedbackApi {
        val opened = mutableListOf<FeedbacksResponse.Feedback>()
        /**
         * Records each create call as its source, source id and body, in call order.
         */
        val created = mutableListOf<Triple<String, Long, CreateFeedbackBody>>()
        var listReads = 0

        override suspend fun getFeedbacks(): FeedbacksResponse {
            listReads++
            return FeedbacksResponse(opened.toList(), emptyList())
        }

        override suspend fun createFeedback(source: String, sourceId: Long, body: CreateFeedbackBody): CreateFeedbackResponse {
            created += Triple(source, sourceId, body)
            // Ids count on from 100, so the first feedback created here gets id 101.
            val id = 100L + created.size
            // The new feedback is listed as open, with its message and type id taken from the
            // body.
            opened += FeedbacksResponse.Feedback(id, "title", body.message, "org", sourceId, body.typeId, _hasNewMessage = 1)
            return CreateFeedbackResponse(id)
        }

        override suspend fun getAbout() = TODO()
        override suspend fun getFeedbackOrganizations() = TODO()
        override suspend fun getFeedbackCreateDetails(source: String, sourceId: Long) = TODO()
        override suspend fun getOrderHistoryByOrganization(organizationId: Long) = TODO()
        override suspend fun getFeedback(feedbackId: Long) = TODO()
        override suspend fun rateFeedback(id: Long, body: RateFeedbackBody): BaseResponse = TODO()
        override suspend fun sendFeedbackMessage(feedbackId: Long, body: SendFeedbackMessageBody): BaseResponse = TODO()
    }

    @Test
    fun aCreatedFeedbackIsSentForItsSourceAndFoundInTheReloadedList() = runBlocking {
        val backend = Backend()
        val repository = FeedbackRepository(backend)
        // This first load makes listReads 1.
        assertEquals(emptyList<Any>(), repository.loadFeedbacks(false).activeFeedbacks)

        val id = repository.createFeedback(
            CreateFeedbackFlow.FromOrder, groupId = 5, categoryId = 9, message = "late",
            order = CompletedOrder(77, emptyList(), "")
        )

        // FromOrder sends source "base" with the group as source id, and puts the order id 77 in
        // the body beside the message and category.
        assertEquals(Triple("base", 5L, CreateFeedbackBody("late", 9, 77)), backend.created.single())
        val found = repository.findFeedback(id)!!
        assertEquals(9L, found.typeId)
        assertEquals(FeedbackItemState.Sent, found.itemState)
        // The second read means that creating and finding together reloaded the list exactly once.
        assertEquals(2, backend.listReads)
    }
}
