/*
 * Four singleton states for a feedback item; isFinal returns true only for Open and Sent.
 */
package app.prompt

sealed class FeedbackItemState {
    object Open : FeedbackItemState()
    object Closed : FeedbackItemState()
    object Sent : FeedbackItemState()
    object Rated : FeedbackItemState()

    fun isFinal(): Boolean {
        return listOf(Open, Sent).contains(this)
    }
}
