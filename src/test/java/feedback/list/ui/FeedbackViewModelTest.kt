/*
 * Builds the open and closed feedback tab view models through FeedbackViewModelFactoryImpl, over
 * one FeedbackInteractor whose repository is filled before either model exists. The backend
 * written in this test returns a single open feedback and no closed ones. It throws
 * NotImplementedError from every other endpoint. Both tabs are observed and the main looper idled,
 * then each tab's list and visibility flags are checked.
 */
package feedback.list.ui

import api.remote.FeedbackApi
import app.data.wrapper.RepositoryHolder
import app.dto.BaseResponse
import com.priravik.remote.dto.feedback.FeedbacksResponse
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import feedback.FeedbackInteractor
import feedback.FeedbackRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import supportcache.SupportCache

/** The feedback tabs: the open tab lists the open feedbacks, the closed tab with none shows its empty text. */
@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {

    private class Backend : FeedbackApi {
        override suspend fun getFeedbacks() = FeedbacksResponse(
            listOf(FeedbacksResponse.Feedback(101, "Fare", "late payment", "Night fleet", 5, 7, _hasNewMessage = 1)),
            emptyList()
        )

        override suspend fun createFeedback(source: String, sourceId: Long, body: com.priravik.remote.dto.feedback.CreateFeedbackBody) = TODO()
        override suspend fun getAbout() = TODO()
        override suspend fun getFeedbackOrganizations() = TODO()
        override suspend fun getFeedbackCreateDetails(source: String, sourceId: Long) = TODO()
        override suspend fun getOrderHistoryByOrganization(organizationId: Long) = TODO()
        override suspend fun getFeedback(feedbackId: Long) = TODO()
        override suspend fun rateFeedback(id: Long, body: RateFeedbackBody): BaseResponse = TODO()
        override suspend fun sendFeedbackMessage(feedbackId: Long, body: SendFeedbackMessageBody): BaseResponse = TODO()
    }

    @Test
    fun theOpenTabListsTheOpenFeedbacksAndTheClosedTabShowsItsEmptyText() {
        val backend = Backend()
        val repository = FeedbackRepository(backend)
        // RepositoryHolder wraps a SupportCache over the same backend, so every call in this test
        // goes to Backend.
        val interactor = FeedbackInteractor(repository, RepositoryHolder(SupportCache(backend)))
        // Both factories below get this one provider, so both tabs work from the same interactor.
        val provider = FeedbackViewModelProvider.create { interactor }
        // The container's poll fills the repository that both tabs observe.
        runBlocking { interactor.loadFeedbackSummary() }

        val open = FeedbackViewModelFactoryImpl(provider).create(isActive = true)
        val closed = FeedbackViewModelFactoryImpl(provider).create(isActive = false)
        val openItems = mutableListOf<Long>()
        // openItems collects the ids of every emission. listOf(101L) therefore means the open tab
        // never listed anything but feedback 101, and listed it only once.
        open.feedbacks.observeForever { items -> openItems += items.map { it.id } }
        // An empty observer is enough for the closed tab, since only its visibility flags are
        // checked.
        closed.feedbacks.observeForever { }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(101L), openItems)
        assertEquals(true, open.contentVisible.value)
        assertEquals(false, open.emptyVisible.value)
        assertEquals(false, closed.contentVisible.value)
        assertEquals(true, closed.emptyVisible.value)
    }
}
