package advertising

class AdvertisingIdReaderProvider(
    private val memoryRepository: Ti.a_2<AdvertisingIdRepository>
) : gh.d_2<AdvertisingIdReader> {

    override fun get(): AdvertisingIdReader {
        // Resolves the repository and builds a new reader on every call.
        return createReader(
            memoryRepository = memoryRepository.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            memoryRepository: Ti.a_2<AdvertisingIdRepository>
        ): AdvertisingIdReaderProvider {
            // Only stores the holder; nothing is resolved until get().
            return AdvertisingIdReaderProvider(
                memoryRepository = memoryRepository
            )
        }

        /**
         * Direct construction for callers that already hold the repository.
         */
        fun createReader(
            memoryRepository: AdvertisingIdRepository
        ): AdvertisingIdReader {
            return AdvertisingIdReader(
                memoryRepository = memoryRepository
            )
        }
    }
}
