/*
 * Builds CachedPasswordReader instances for injection: get() takes one PasswordPreferences and one
 * MemoryPasswordStore from their providers and passes them to newReader, which is a plain
 * constructor call.
 */
package app.password

import javax.inject.Provider
import dagger.internal.Factory

class CachedPasswordReaderFactory(
    private val localRepositoryProvider: Provider<PasswordPreferences>,
    private val memoryRepositoryProvider: Provider<MemoryPasswordStore>,
) : Factory<CachedPasswordReader> {
    /**
     * Each call queries both providers again and returns a new reader, so this factory keeps no
     * instance of its own.
     */
    override fun get(): CachedPasswordReader = newReader(localRepositoryProvider.get(), memoryRepositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(
            localRepositoryProvider: Provider<PasswordPreferences>,
            memoryRepositoryProvider: Provider<MemoryPasswordStore>,
        ): CachedPasswordReaderFactory = CachedPasswordReaderFactory(localRepositoryProvider, memoryRepositoryProvider)

        fun newReader(
            localRepository: PasswordPreferences,
            memoryRepository: MemoryPasswordStore,
        ): CachedPasswordReader = CachedPasswordReader(localRepository, memoryRepository)
    }
}
