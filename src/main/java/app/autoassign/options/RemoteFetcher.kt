package app.autoassign.options

import javax.inject.Inject
import model.OptionsResult

class RemoteFetcher @Inject constructor(private val remoteRepository: OptionsRepository) {

    /**
     * Calls saveOptions on the repository, passing id and list through unchanged.
     */
    suspend fun fetch(id: Long, list: List<Long>) : OptionsResult {
        return remoteRepository.saveOptions(id, list)
    }
}
