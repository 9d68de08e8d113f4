package app.prompt

/**
 * A kind of feedback the driver can start, with the prompts offered for it.
 */
data class FeedbackType(
    val id: Long,
    val title: String,
    val description: String,
    val prompts: List<Prompt>,
) {
    /**
     * A ready answer: its text and the link it opens.
     */
    data class Prompt(
        val text: String,
        val url: String,
    ) {
        /** The link the prompt opens. */
        val value: String get() = url

        /** Prompts are told apart by their link. */
        val id: String get() = url
    }
}
