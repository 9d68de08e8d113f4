/*
 * Factory for OrganizationsRepository. get() resolves the remote-source Provider each time and
 * passes it to newInstance. create only stores the Provider, so building happens lazily on get().
 */
package app.announcements

import javax.inject.Provider
import dagger.internal.Factory

class OrganizationsRepositoryProvider(
    private val remoteRepository: Provider<OrganizationRemoteSource>,
) : Factory<OrganizationsRepository> {
    override fun get() = newInstance(
        remoteRepository = remoteRepository.get(),
    )

    companion object {
        @JvmStatic
        fun create(remoteRepository: Provider<OrganizationRemoteSource>) = OrganizationsRepositoryProvider(
            remoteRepository = remoteRepository,
        )

        // Builds the repository directly from a ready remote source.
        fun newInstance(remoteRepository: OrganizationRemoteSource) = OrganizationsRepository(
            remoteRepository = remoteRepository,
        )
    }
}
