package app.announcements

class OrganizationsRepositoryProvider(
    private val remoteRepository: Ti.a_2<OrganizationRemoteSource>,
) : gh.d_2<OrganizationsRepository> {
    /**
     * Each call builds a new repository from the current remote source value; nothing is cached
     * here.
     */
    override fun get() = newInstance(
        remoteRepository = remoteRepository.get(),
    )

    companion object {
        @JvmStatic
        fun create(remoteRepository: Ti.a_2<OrganizationRemoteSource>) = OrganizationsRepositoryProvider(
            remoteRepository = remoteRepository,
        )

        fun newInstance(remoteRepository: OrganizationRemoteSource) = OrganizationsRepository(
            remoteRepository = remoteRepository,
        )
    }
}
