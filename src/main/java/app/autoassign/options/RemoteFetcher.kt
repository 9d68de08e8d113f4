/*
 * Passes an id and its option list straight to OptionsRepository.saveOptions and returns its
 * ResultMessage unchanged.
 */
package app.autoassign.options

import javax.inject.Inject
import app.option.OptionFullInfo
import app.option.ResultMessage

class RemoteFetcher @Inject constructor(private val remoteRepository: OptionsRepository) {

    suspend fun fetch(id: Long, list: List<OptionFullInfo>) : ResultMessage {
        return remoteRepository.saveOptions(id, list)
    }
}
