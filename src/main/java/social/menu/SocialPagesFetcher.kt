/*
 * Gives back the social page group by passing the call straight to the remote repository.
 */
package social.menu

class SocialPagesFetcher constructor(
    private val remoteRepository: SocialMenuRemoteRepository,
) {
    suspend fun fetchPages(): SocialPageGroup {
        return remoteRepository.fetchMenu()
    }
}
