/*
 * Adds the user id and cached install source to a link, returning null for a null link.
 */
package app.attribution

import app.model.Link
import app.userid.GetUserId

internal class ResolveLinkUseCase(
    private val getUserId: GetUserId,
    private val getInstallSource: GetCachedReferrer,
    private val remoteRepository: DeepLinkBuilder
) {
    suspend fun resolveLink(link: Link?): Link? {
        if (link == null) return null
        val userId = getUserId()
        // May suspend until the repository's receive timeout.
        val installSource = getInstallSource.loadReferrer()
        return remoteRepository.buildLink(link, userId, installSource)
    }
}
