/*
 * readLabel returns the repository's helpUrl, read again on each call.
 */
package app.settings2

import feedback.FeedbackTypeRepository

class SettingsSource(repository: FeedbackTypeRepository) {
    private val repository: FeedbackTypeRepository

    init {
        this.repository = repository
    }

    fun readLabel(): String {
        return repository.helpUrl
    }
}
