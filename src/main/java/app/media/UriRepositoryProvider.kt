package app.media

class UriRepositoryProvider(private val localRepository: Ti.a_2<NotificationSounds>, private val memoryRepository: Ti.a_2<SoundUriStore>) : gh.d_2<UriRepository> {
    companion object {
        @JvmStatic
        fun create(localRepository: Ti.a_2<NotificationSounds>, memoryRepository: Ti.a_2<SoundUriStore>): UriRepositoryProvider =
            UriRepositoryProvider(localRepository, memoryRepository)

        /**
         * Shared construction path, also used by get.
         */
        fun createRepository(localRepository: NotificationSounds, memoryRepository: SoundUriStore): UriRepository =
            UriRepository(localRepository, memoryRepository)
    }

    /**
     * Each get builds a new repository, fetching both dependencies through get at call time.
     */
    override fun get(): UriRepository {
        val c = Companion
        return c.createRepository(localRepository.get(), memoryRepository.get())
    }
}
