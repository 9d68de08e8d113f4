/*
 * Thin wrapper that exposes only the repository's send and passes a nullable message through.
 */
package feedback.repository

import feedback.FeedbackRepository

class FeedbackWriter constructor(
    private val repository: FeedbackRepository
) {
    fun send(message: String?) = repository.send(message)
}
