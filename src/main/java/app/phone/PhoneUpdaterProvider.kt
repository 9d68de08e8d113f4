/*
 * Supplies PhoneUpdater for injection: get resolves the local and memory store Providers on each
 * call and hands them to createUpdater, which builds a new updater.
 */
package app.phone

import javax.inject.Provider

class PhoneUpdaterProvider(
    private val localRepository: Provider<LocalPhoneStore>,
    private val memoryRepository: Provider<MemoryPhoneStore>,
) : dagger.internal.Factory<PhoneUpdater> {
    /**
     * Each call wraps the instances the two Providers return at that moment, resolving the local
     * store first.
     */
    override fun get(): PhoneUpdater = Factory.createUpdater(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get(),
    )

    companion object Factory {
        // @JvmStatic exposes create as a static method for Java callers.
        @JvmStatic
        fun create(
            localRepository: Provider<LocalPhoneStore>,
            memoryRepository: Provider<MemoryPhoneStore>,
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
