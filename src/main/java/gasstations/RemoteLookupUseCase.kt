/*
 * Forwards a status lookup by id to RemoteRepository.fetchStatus unchanged.
 */
package gasstations

class RemoteLookupUseCase(private val remoteRepository: RemoteRepository) {
    suspend fun fetchStatus(id: String) = remoteRepository.fetchStatus(id)
}
