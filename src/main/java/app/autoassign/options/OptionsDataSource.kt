/*
 * Loads options for a state and parent option from the repository, dropping null entries from the
 * result.
 */
package app.autoassign.options

import app.option.OptionFullInfo

class OptionsDataSource(
    private val remoteRepository: OptionsRepository,
) {
    suspend fun loadOptions(state: Long, parentOption: String): List<OptionFullInfo> {
        return remoteRepository.loadOptions(
            state,
            parentOption
        ).filterNotNull()
    }
}
