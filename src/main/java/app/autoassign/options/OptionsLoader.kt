/*
 * Submits an option id and value through the repository and returns the repository's result
 * message.
 */
package app.autoassign.options

import app.option.ResultMessage

class OptionsLoader(
    private val remoteRepository: OptionsRepository,
) {
    suspend fun loadOptions(optionId: Long, value: String): ResultMessage {
        return remoteRepository.submitReceipt(optionId, value)
    }
}
