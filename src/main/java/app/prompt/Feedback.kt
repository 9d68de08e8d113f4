/*
 * Full feedback thread: its organization, message history and header text, plus a Status that
 * tells which stage the thread is in.
 */
package app.prompt

data class Feedback(
    val id: Long,
    val typeId: Long,
    val typeName: String,
    val organization: FeedbackOrganization,
    val messages: List<FeedbackMessage>,
    val information: Information,
    val status: Status
) {
    sealed interface Status {
        object Unstarted : Status
        data class InProgress(val canAttachOrder: Boolean) : Status
        data class Rate(val title: String) : Status
        object Done : Status
    }

    data class Information(
        val title: String,
        val text: String
    ) {
        /**
         * True only when both title and text are empty strings.
         */
        val isEmpty: Boolean
            get() = title.isEmpty() && text.isEmpty()
    }
}
