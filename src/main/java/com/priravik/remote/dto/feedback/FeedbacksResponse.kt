package com.priravik.remote.dto.feedback

import app.dto.BaseResponse
import app.prompt.FeedbackGroups
import app.prompt.FeedBackItem as FeedbackItem
import app.prompt.FeedbackItemState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing DriverAssistanceLink maps to an empty string rather than failing.
 */
@Serializable
data class FeedbacksResponse(
    @SerialName("Opened")
    private val activeFeedbacks: List<Feedback>,
    @SerialName("Closed")
    private val archiveFeedbacks: List<Feedback>,
    @SerialName("DriverAssistanceLink")
    private val driverAssistanceLink: String = ""
) : BaseResponse() {
    private fun getNewMessagesCount(feedbacks: List<FeedbackItem>): Int {
        return feedbacks.count { it.itemState == FeedbackItemState.Sent }
    }

    /**
     * newMessageCount counts only active items mapped to Sent, so new messages on archived, closed
     * or locked items are not counted.
     */
    fun toDomain(): FeedbackGroups {
        val active = activeFeedbacks.map { it.toDomain() }
        val archive = archiveFeedbacks.map { it.toDomain() }
        return FeedbackGroups(
            activeFeedbacks = active,
            archiveFeedbacks = archive,
            newMessagesCount = getNewMessagesCount(active),
            driverAssistanceLink = driverAssistanceLink
        )
    }

    @Serializable
    data class Feedback(
        @SerialName("Id")
        private val id: Long,
        @SerialName("Title")
        private val title: String,
        @SerialName("Content")
        private val content: String,
        @SerialName("Description")
        private val description: String,
        @SerialName("OrganizationId")
        private val organizationId: Long,
        @SerialName("TypeId")
        private val typeId: Long = 0,
        @SerialName("IsClosed")
        private val _isClosed: Int = 0,
        @SerialName("IsLocked")
        private val _isLocked: Int = 0,
        @SerialName("HasNewMessage")
        private val _hasNewMessage: Int = 0
    ) {
        /**
         * Only exactly 1 means true; 0, a missing field or any other number reads as false.
         */
        private val hasNewMessage: Boolean
            get() = _hasNewMessage == 1

        private val isClosed: Boolean
            get() = _isClosed == 1

        private val isLocked: Boolean
            get() = _isLocked == 1


        fun toDomain(): FeedbackItem {
            return FeedbackItem(
                id = id,
                title = title,
                content = content,
                description = description,
                organizationId = organizationId,
                typeId = typeId,
                itemState = when {
                    // Order sets precedence: a locked item is Rated even if also closed or flagged
                    // new, and a closed one never becomes Sent.
                    isLocked -> FeedbackItemState.Rated
                    isClosed -> FeedbackItemState.Closed
                    hasNewMessage -> FeedbackItemState.Sent
                    else -> FeedbackItemState.Open
                }
            )
        }
    }
}
