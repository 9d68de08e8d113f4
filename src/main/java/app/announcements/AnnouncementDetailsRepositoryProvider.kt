/*
 * Factory for AnnouncementDetailsRepository. get() resolves the remote-source Provider on each
 * call and hands the result to newInstance, which wires up a new repository around it.
 */
package app.announcements

import javax.inject.Provider
import dagger.internal.Factory

class AnnouncementDetailsRepositoryProvider(
    private val remoteRepository: Provider<AnnouncementDetailsRemoteSource>,
) : Factory<AnnouncementDetailsRepository> {
    override fun get() = newInstance(
        remoteRepository = remoteRepository.get(),
    )

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<AnnouncementDetailsRemoteSource>) = AnnouncementDetailsRepositoryProvider(
            remoteRepository = remoteRepository,
        )

        // Takes an already built remote source, skipping the Provider, for callers that construct
        // the graph by hand.
        fun newInstance(remoteRepository: AnnouncementDetailsRemoteSource) = AnnouncementDetailsRepository(
            remoteRepository = remoteRepository,
        )
    }
}
