/*
 * Keeps an in-memory copy of the feedback groups fetched from the support API and passes messages,
 * ratings and new feedbacks on to that API. loadFeedbacks fills the shared state. observeFeedbacks
 * streams that state, findFeedback searches it and createFeedback refreshes it after a create.
 * clear empties it until the next load. findFeedback and createFeedback run under one mutex, so
 * their load steps and their create-then-reload steps do not interleave with each other.
 */
package feedback

import kotlinx.coroutines.Dispatchers
import api.remote.FeedbackApi
import com.quararo.feedback.CreateFeedbackFlow
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.RateFeedbackBody
import com.priravik.remote.dto.feedback.SendFeedbackMessageBody
import app.prompt.CompletedOrder
import app.prompt.FeedbackGroups
import app.prompt.FeedBackItem as FeedbackItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.content.Sentiment

class FeedbackRepository(private val supportApi: FeedbackApi) {

    /**
     * Null means nothing has been loaded yet or the cache was cleared.
     */
    private val state: MutableStateFlow<FeedbackGroups?> = MutableStateFlow(value = null)
    private val mutex = Mutex()
    @Volatile private var text: String? = null

    /** The text FeedbackWriter sends (the attribution id the tracker sets), read by FeedbackTextReader. */
    fun send(message: String?) { text = message }

    fun read(): String? = text

    fun clear() {
        state.value = null
    }

    /**
     * Nothing is emitted while the state is null. With force true the flow emits the active list,
     * otherwise the archive list, and it emits again when later loads replace the state.
     */
    fun observeFeedbacks(force: Boolean): Flow<List<FeedbackItem>> =
        state.filterNotNull().map { if (force) it.activeFeedbacks else it.archiveFeedbacks }

    // Serves the cached groups unless a reload is forced.
    suspend fun loadFeedbacks(force: Boolean): FeedbackGroups {
        // A cached value is reused only when one is present and force is false. Force true, or an
        // empty cache, calls the API and overwrites the state.
        state.value?.takeIf { !force }?.let { return it }
        return supportApi.getFeedbacks().toDomain().also { state.value = it }
    }

    suspend fun loadFeedbackDetails(feedbackId: Long) =
        supportApi.getFeedback(feedbackId = feedbackId)

    suspend fun sendMessage(feedbackId: Long, text: String, order: CompletedOrder?) {
        supportApi.sendFeedbackMessage(
            feedbackId = feedbackId,
            body = SendFeedbackMessageBody(
                message = text,
                orderId = order?.id,
            )
        )
    }

    suspend fun rateFeedback(feedbackId: Long, sentiment: Sentiment) {
        supportApi.rateFeedback(
            id = feedbackId,
            body = RateFeedbackBody(rating = sentiment.toString())
        )
    }

    /**
     * Active feedbacks are searched before archived ones, so on a duplicate id the active item
     * wins. Returns null when neither list has the id, and reaches the API only if the cache is
     * empty.
     */
    suspend fun findFeedback(feedbackId: Long): FeedbackItem? = mutex.withLock {
        withContext(Dispatchers.IO) {
            return@withContext loadFeedbacks(false).let { groups: FeedbackGroups ->
                (groups.activeFeedbacks + groups.archiveFeedbacks).find { it.id == feedbackId }
            }
        }
    }

    suspend fun createFeedback(
        params: CreateFeedbackFlow,
        groupId: Long,
        categoryId: Long,
        message: String,
        order: CompletedOrder?
    ): Long = mutex.withLock {
        supportApi.createFeedback(
            source = params.toSourceName(),
            sourceId = groupId,
            body = CreateFeedbackBody(
                typeId = categoryId,
                message = message,
                orderId = order?.id,
            )
        ).also {
            // Forces a reload so observers see the new feedback. If this reload throws, the
            // exception propagates and the created id is not returned.
            loadFeedbacks(true)
        }.feedbackId
    }
}
