package app.prompt

/**
 * Active and archived feedbacks are kept as separate lists.
 */
data class FeedbackGroups(
    val activeFeedbacks: List<Feedback>,
    val archiveFeedbacks: List<Feedback>,
    val newMessagesCount: Int,
    val driverAssistanceLink: String
)
