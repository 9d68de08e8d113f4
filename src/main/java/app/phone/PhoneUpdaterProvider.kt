package app.phone

class PhoneUpdaterProvider(
    private val localRepository: Ti.a_2<LocalPhoneStore>,
    private val memoryRepository: Ti.a_2<MemoryPhoneStore>,
) : gh.d_2<PhoneUpdater> {
    /**
     * Builds a new updater per call; both store providers are resolved now, not at construction.
     */
    override fun get(): PhoneUpdater = Factory.createUpdater(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get(),
    )

    companion object Factory {
        // @JvmStatic lets Java call create() directly on PhoneUpdaterProvider.
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<LocalPhoneStore>,
            memoryRepository: Ti.a_2<MemoryPhoneStore>,
        ) = PhoneUpdaterProvider(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )

        fun createUpdater(
            localRepository: LocalPhoneStore,
            memoryRepository: MemoryPhoneStore,
        ): PhoneUpdater = PhoneUpdater(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )
    }
}
