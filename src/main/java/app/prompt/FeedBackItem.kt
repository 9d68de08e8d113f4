/*
 * One feedback entry in a list; isClosed is true only while its state is Sent.
 */
package app.prompt

data class FeedBackItem(
    val id: Long,
    val title: String,
    val content: String,
    val description: String,
    val organizationId: Long,
    val typeId: Long,
    val itemState: FeedbackItemState,
) {
    val isClosed: Boolean
        get() = itemState == FeedbackItemState.Sent
}
