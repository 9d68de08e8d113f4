package app.shimmer

class ShimmerStateLoaderFactory(
    private val localRepository: Ti.a_2<ShimmerPreferences>,
    private val memoryRepository: Ti.a_2<ShimmerCache>,
) : gh.d_2<ShimmerStateLoader> {
    /**
     * Builds a new loader on each call, from whatever the providers return at that moment.
     */
    override fun get(): ShimmerStateLoader {
        return createLoader(
            this.localRepository.get(),
            this.memoryRepository.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            localRepository: Ti.a_2<ShimmerPreferences>,
            memoryRepository: Ti.a_2<ShimmerCache>
        ): ShimmerStateLoaderFactory {
            return ShimmerStateLoaderFactory(localRepository, memoryRepository)
        }

        /**
         * Arguments are passed by position: preferences first, then cache. This matches
         * ShimmerStateLoader's constructor.
         */
        fun createLoader(
            localRepository: ShimmerPreferences,
            memoryRepository: ShimmerCache
        ): ShimmerStateLoader {
            return ShimmerStateLoader(localRepository, memoryRepository)
        }
    }
}
