/*
 * Active and archived feedback lists, with an unread count and a link.
 */
package app.prompt

data class FeedbackGroups(
    val activeFeedbacks: List<FeedBackItem>,
    val archiveFeedbacks: List<FeedBackItem>,
    val newMessagesCount: Int,
    val driverAssistanceLink: String
)
