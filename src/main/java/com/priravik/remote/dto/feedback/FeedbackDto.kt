/*
 * Turns a serialized feedback thread response into domain objects. Wire fields stay private and
 * are read through computed properties that turn integer flags into booleans, a missing footer
 * into empty strings, and nested messages and orders into FeedbackMessage and CompletedOrder. The
 * getters do this conversion again on every read. The nested DTOs follow the same pattern.
 */
package com.priravik.remote.dto.feedback

import app.content.Sentiment
import app.dto.BaseResponse
import app.prompt.CompletedOrder
import app.prompt.Feedback
import app.prompt.FeedbackMessage
import com.priravik.remote.dto.order.Address
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackDto(
    @SerialName("Messages")
    private val messageDtos: List<Message>,
    @SerialName("Footer")
    private val footer: Footer? = null,
    @SerialName("Capabilities")
    val capabilities: Capabilities? = null,
    @SerialName("IsClosed")
    private val closedCode: Int = 0
) : BaseResponse() {

    /**
     * A missing footer, or a missing title or text, gives empty strings instead of null.
     */
    val information: Feedback.Information
        get() = Feedback.Information(
            footer?.title ?: "",
            footer?.text ?: ""
        )

    /**
     * Maps the stored list afresh on each access, so repeated reads build new FeedbackMessage
     * lists.
     */
    val messages: List<FeedbackMessage>
        get() = messageDtos.map { it.toDomain() }

    /**
     * Only a code of exactly 1 counts as closed, so 0, 2 or -1 all give false.
     */
    val isClosed: Boolean
        get() = closedCode == 1


    /**
     * Prints the raw integer code rather than the derived isClosed value.
     */
    override fun toString(): String {
        return "FeedbackDto(_messages=$messageDtos, footer=$footer, capabilities=$capabilities, _isClosed=$closedCode)"
    }

    @Serializable
    data class Message(
        @SerialName("Id")
        private val id: Long = 0,

        @SerialName("Content")
        private val content: String = "",

        @SerialName("Date")
        private val date: String = "",

        @SerialName("Order")
        private val order: Order? = null,

        @SerialName("IsAnswer")
        private val isAnswerCode: Int = 0,

        @SerialName("Rating")
        private val rating: String? = null,

        @SerialName("Alias")
        private val alias: String = ""
    ) {

        /**
         * isAnswer is true only for code 1. The raw rating string, possibly null, goes to
         * Sentiment.fromString, and a null order stays null.
         */
        fun toDomain() = FeedbackMessage(
            id = id,
            message = content,
            isAnswer = isAnswerCode == 1,
            date = date,
            rateType = Sentiment.fromString(rating),
            alias = alias,
            order = order?.toDomain()
        )

        override fun toString(): String {
            return "Message(id=$id, content=$content, date=$date, order=$order, _isAnswer=$isAnswerCode, _rating=$rating, alias=$alias)"
        }
    }

    @Serializable
    data class Footer(
        @SerialName("Title")
        val title: String? = null,

        @SerialName("Text")
        val text: String? = null
    )

    /**
     * Both codes default to 0, so a field missing from the payload reads as false.
     */
    @Serializable
    data class Capabilities(
        @SerialName("CanPostRatingComment")
        private val canPostRatingCommentCode: Int = 0,

        @SerialName("CanRating")
        private val canRatingCode: Int = 0
    ) {
        val canPostRatingComment: Boolean
            get() = canPostRatingCommentCode == 1

        val canRating: Boolean
            get() = canRatingCode == 1

        override fun toString(): String {
            return "Capabilities(_canPostRatingComment=$canPostRatingCommentCode, _canRating=$canRatingCode)"
        }
    }

    @Serializable
    data class Order(
        @SerialName("Id")
        private val id: Long = 0,

        @SerialName("DateCompleteInfo")
        private val dateComplete: String = "",

        @SerialName("Addresses")
        private val addresses: List<Address> = listOf()
    ) {
        /**
         * The addresses pass through without conversion, and the completion date stays the raw
         * string.
         */
        fun toDomain() = CompletedOrder(
            id = id,
            addresses = addresses,
            dateCompletion = dateComplete
        )

        override fun toString(): String {
            return "Order(id=$id, dateComplete=$dateComplete, addresses=$addresses)"
        }
    }
}
