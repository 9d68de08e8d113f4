/*
 * Thin wrapper that exposes only the repository's read; the result may be null.
 */
package feedback.repository

import feedback.FeedbackRepository

class FeedbackTextReader constructor(
    private val repository: FeedbackRepository
) {
    fun read(): String? = repository.read()
}
