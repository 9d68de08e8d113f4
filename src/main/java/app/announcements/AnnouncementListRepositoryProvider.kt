package app.announcements

class AnnouncementListRepositoryProvider(
    private val remoteRepository: Ti.a_2<AnnouncementListRemoteSource>,
) : gh.d_2<AnnouncementListRepository> {
    /**
     * Each call builds a new repository around the current remote source value; no instance is
     * kept here.
     */
    override fun get() = newInstance(
        remoteRepository = remoteRepository.get(),
    )

    companion object {
        @JvmStatic
        fun create(remoteRepository: Ti.a_2<AnnouncementListRemoteSource>) = AnnouncementListRepositoryProvider(
            remoteRepository = remoteRepository,
        )

        fun newInstance(remoteRepository: AnnouncementListRemoteSource) = AnnouncementListRepository(
            remoteRepository = remoteRepository,
        )
    }
}
