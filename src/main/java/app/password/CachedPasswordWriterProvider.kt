/*
 * Builds CachedPasswordWriter instances for injection: get() takes one PasswordPreferences and one
 * MemoryPasswordStore from their providers and passes them to newWriter, which is a plain
 * constructor call.
 */
package app.password

import javax.inject.Provider
import dagger.internal.Factory

class CachedPasswordWriterProvider(
    private val localRepositoryProvider: Provider<PasswordPreferences>,
    private val memoryRepositoryProvider: Provider<MemoryPasswordStore>,
) : Factory<CachedPasswordWriter> {
    /**
     * Each call queries both providers again and returns a new writer, so this factory keeps no
     * instance of its own.
     */
    override fun get(): CachedPasswordWriter = newWriter(localRepositoryProvider.get(), memoryRepositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(
            localRepositoryProvider: Provider<PasswordPreferences>,
            memoryRepositoryProvider: Provider<MemoryPasswordStore>,
        ): CachedPasswordWriterProvider = CachedPasswordWriterProvider(localRepositoryProvider, memoryRepositoryProvider)

        fun newWriter(
            localRepository: PasswordPreferences,
            memoryRepository: MemoryPasswordStore,
        ): CachedPasswordWriter = CachedPasswordWriter(localRepository, memoryRepository)
    }
}
