/*
 * Builds the feedback screens' data from a feedback repository and an order source, and passes
 * submissions, ratings and comments through to the repository, with null text sent as an empty
 * string. loadFeedbackDetails first needs the feedback to be findable in the repository. It then
 * loads its details, uses isClosedRequest to decide whether an in-progress request can be closed,
 * and turns the capability flags into one Status.
 */
package feedback

import app.content.Sentiment
import app.data.wrapper.RepositoryHolder
import app.prompt.CompletedOrder
import app.prompt.Feedback
import app.prompt.FeedbackItemState
import app.prompt.FeedbackMessage
import app.prompt.FeedbackOrganization
import com.quararo.feedback.CreateFeedbackFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackInteractor(
    private val repository: FeedbackRepository,
    private val orderInteractor: RepositoryHolder
) {

    /**
     * Returns true only when the state is final, fetchById for the organization id returns a
     * non-empty result, and no message carries an order. For example, a final state with one
     * fetched order and no ordered messages gives true, while one message with an order gives
     * false.
     */
    private suspend fun isClosedRequest(
        itemState: FeedbackItemState,
        order: FeedbackOrganization,
        message: List<FeedbackMessage>
    ): Boolean {
        if (!itemState.isFinal()) {
            return false
        } else {
            // The order lookup runs only for final states, so non-final requests make no call to
            // the order source.
            return withContext(Dispatchers.Default) {
                val completedOrders = orderInteractor.fetchById(order.id)
                return@withContext !(completedOrders.isEmpty() || hasMessageWithOrder(message))
            }
        }
    }

    // True when at least one message is linked to an order.
    private fun hasMessageWithOrder(messages: List<FeedbackMessage>): Boolean =
        messages.firstOrNull { it.order != null } != null

    fun clearCache() {
        repository.clear()
    }

    suspend fun submitFeedback(
        flow: CreateFeedbackFlow,
        baseId: Long,
        typeId: Long,
        text: String?,
        order: CompletedOrder?
    ) = repository.createFeedback(flow, baseId, typeId, text.orEmpty(), order)

    suspend fun loadFeedbackDetails(feedbackId: Long): Feedback {
        val feedback = repository.findFeedback(feedbackId)
        // When findFeedback returns null, the method throws IllegalArgumentException with no
        // message.
        if (feedback != null) {
            val organization = FeedbackOrganization(feedback.organizationId, feedback.description)
            val feedbackDto = repository.loadFeedbackDetails(feedbackId)
            var ord = feedbackDto.messages.toList()
            val isClosed = isClosedRequest(feedback.itemState, organization, ord)
            val message = feedbackDto.information
            // When rating is allowed, the information block is blanked and its text moves into the
            // Rate status instead.
            val title = if (feedbackDto.capabilities?.canRating == true) {
                Feedback.Information("", "")
            } else {
                message
            }
            // Checks run in this order: canRating, then canPostRatingComment, then the DTO's
            // isClosed. InProgress carries the isClosedRequest result, not the DTO flag; for
            // example, canRating false, canPostRatingComment null and isClosed false give
            // InProgress(isClosed).
            val status = if (feedbackDto.capabilities?.canRating == true) {
                Feedback.Status.Rate(message.text)
            } else if (feedbackDto.capabilities?.canPostRatingComment == true) {
                Feedback.Status.Unstarted
            } else if (feedbackDto.isClosed) {
                Feedback.Status.Done
            } else {
                Feedback.Status.InProgress(isClosed)
            }
            return Feedback(
                id = feedbackId,
                typeId = feedback.typeId,
                typeName = feedback.title,
                organization = organization,
                messages = ord,
                information = title,
                status = status
            )
        } else {
            throw IllegalArgumentException()
        }
    }

    suspend fun loadFeedbackSummary() = repository.loadFeedbacks(true)

    fun observeFeedbackFlow(
        onlyPresent: Boolean
    ) = repository.observeFeedbacks(onlyPresent)

    suspend fun sendRating(feedbackId: Long, rating: Sentiment) {
        repository.rateFeedback(feedbackId, rating)
    }

    suspend fun sendComment(
        feedbackId: Long,
        text: String?,
        order: CompletedOrder?
    ) {
        repository.sendMessage(feedbackId, text.orEmpty(), order)
    }

}
