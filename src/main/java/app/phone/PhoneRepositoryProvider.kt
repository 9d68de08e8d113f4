/*
 * Supplies PhoneRepository for injection: get resolves both store Providers on each call and
 * passes them to createRepository, which only calls the constructor.
 */
package app.phone

import javax.inject.Provider

class PhoneRepositoryProvider(
    private val localRepository: Provider<LocalPhoneStore>,
    private val memoryRepository: Provider<MemoryPhoneStore>,
) : dagger.internal.Factory<PhoneRepository> {
    /**
     * The local store is resolved before the memory store, and each call yields a new repository
     * around whatever those Providers return.
     */
    override fun get(): PhoneRepository = Factory.createRepository(
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get(),
    )

    companion object Factory {
        // @JvmStatic lets Java callers reach create without going through the companion instance.
        @JvmStatic
        fun create(
            localRepository: Provider<LocalPhoneStore>,
            memoryRepository: Provider<MemoryPhoneStore>,
        ) = PhoneRepositoryProvider(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )

        fun createRepository(
            localRepository: LocalPhoneStore,
            memoryRepository: MemoryPhoneStore,
        ): PhoneRepository = PhoneRepository(
            localRepository = localRepository,
            memoryRepository = memoryRepository,
        )
    }
}
