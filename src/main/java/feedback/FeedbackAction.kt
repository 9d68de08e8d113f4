package feedback

/** An entry of the feedback screen's help list: a message link to open, or the support options. */
sealed interface FeedbackAction {
    data class Message(val text: String) : FeedbackAction

    data object Support : FeedbackAction
}
