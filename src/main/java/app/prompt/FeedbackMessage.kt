/*
 * One message in a thread; isAnswer flags replies, and rateType and order may be null.
 */
package app.prompt

import app.content.Sentiment

data class FeedbackMessage(
    val id: Long,
    val message: String,
    val isAnswer: Boolean,
    val date: String,
    val rateType: Sentiment?,
    val alias: String,
    val order: CompletedOrder?
)
