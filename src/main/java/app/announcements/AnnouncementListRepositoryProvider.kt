/*
 * Factory for AnnouncementListRepository. Each get() call resolves the remote-source Provider and
 * passes it to newInstance. create only stores the Provider, and nothing is built until get()
 * runs.
 */
package app.announcements

import javax.inject.Provider
import dagger.internal.Factory

class AnnouncementListRepositoryProvider(
    private val remoteRepository: Provider<AnnouncementListRemoteSource>,
) : Factory<AnnouncementListRepository> {
    override fun get() = newInstance(
        remoteRepository = remoteRepository.get(),
    )

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<AnnouncementListRemoteSource>) = AnnouncementListRepositoryProvider(
            remoteRepository = remoteRepository,
        )

        // Direct constructor path for callers that already hold a remote source.
        fun newInstance(remoteRepository: AnnouncementListRemoteSource) = AnnouncementListRepository(
            remoteRepository = remoteRepository,
        )
    }
}
