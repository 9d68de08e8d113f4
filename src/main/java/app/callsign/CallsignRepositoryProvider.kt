/*
 * Builds a CallsignRepositoryImpl for injection: get() resolves the preferences Provider and then
 * the cache Provider, and passes both to createRepository, so each call produces a new repository.
 */
package app.callsign

import javax.inject.Provider

class CallsignRepositoryProvider(
    private val localRepository: Provider<CallsignPreferences>,
    private val memoryRepository: Provider<CallsignCacheRepository>,
) :dagger.internal.Factory<CallsignRepositoryImpl> {

    companion object Factory {
        /**
         * create only stores the two Providers; nothing is resolved until get() is called.
         */
        @JvmStatic
        fun create(
            localRepository: Provider <CallsignPreferences>,
            memoryRepository: Provider <CallsignCacheRepository>,
        ) =
            CallsignRepositoryProvider(localRepository,memoryRepository)

        /**
         * Lets callers that already hold both dependencies build the repository without Providers.
         */
        fun createRepository (
            localRepository: CallsignPreferences,
            memoryRepository: CallsignCacheRepository,
            ): CallsignRepositoryImpl{
            return CallsignRepositoryImpl(localRepository,memoryRepository)
        }
    }
    override fun get(): CallsignRepositoryImpl =Factory.createRepository(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get()
    )


}
