package app.fontscale

class ItemLoaderProvider(
    private val localRepository: Ti.a_2<FontScaleRepository>,
    private val memoryRepository: Ti.a_2<FontScalePreference>
) : gh.d_2<ItemLoader> {
    /**
     * Each call builds a new ItemLoader from whatever the two providers currently return.
     */
    override fun get(): ItemLoader = createLoader(
        localRepository.get(),
        memoryRepository.get()
    )

    companion object Factory {
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<FontScaleRepository>,
            memoryRepository: Ti.a_2<FontScalePreference>
        ): ItemLoaderProvider {
            return ItemLoaderProvider(localRepository, memoryRepository)
        }

        // get() also goes through here, so both paths build loaders the same way.
        fun createLoader(
            localRepository: FontScaleRepository,
            memoryRepository: FontScalePreference
        ): ItemLoader {
            return ItemLoader(localRepository, memoryRepository)
        }
    }
}
