/*
 * Builds a CallsignUpdater for injection: get() resolves the preferences and cache Providers and
 * passes both to createUpdater, producing a new updater on every call.
 */
package app.callsign

import javax.inject.Provider

class CallsignUpdaterProvider(
    private val localRepository: Provider<CallsignPreferences>,
    private val memoryRepository: Provider<CallsignCacheRepository>,
) :dagger.internal.Factory<CallsignUpdater> {

    companion object Factory {
        @JvmStatic
        fun create(
            localRepository: Provider<CallsignPreferences>,
            memoryRepository: Provider<CallsignCacheRepository>,
        ) =
            CallsignUpdaterProvider(localRepository , memoryRepository)
        /**
         * Lets callers that already hold both dependencies construct an updater without going
         * through Providers.
         */
        fun createUpdater(
            localRepository: CallsignPreferences,
            memoryRepository: CallsignCacheRepository,
        ): CallsignUpdater{
            return CallsignUpdater(localRepository,memoryRepository)
        }

    }
    override fun get(): CallsignUpdater =Factory.createUpdater(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get()
    )

}
