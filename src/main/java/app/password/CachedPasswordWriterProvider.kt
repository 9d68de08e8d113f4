package app.password

import Ti.a_2
import gh.d_2

class CachedPasswordWriterProvider(
    private val localRepositoryProvider: a_2<PasswordPreferences>,
    private val memoryRepositoryProvider: a_2<MemoryPasswordStore>,
) : d_2<CachedPasswordWriter> {
    /**
     * Each call builds a new writer; readers see its value from memory only when given the same
     * memory store.
     */
    override fun get(): CachedPasswordWriter = newWriter(localRepositoryProvider.get(), memoryRepositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(
            localRepositoryProvider: a_2<PasswordPreferences>,
            memoryRepositoryProvider: a_2<MemoryPasswordStore>,
        ): CachedPasswordWriterProvider = CachedPasswordWriterProvider(localRepositoryProvider, memoryRepositoryProvider)

        // Builds the writer from repositories passed in, skipping the injected parameters.
        fun newWriter(
            localRepository: PasswordPreferences,
            memoryRepository: MemoryPasswordStore,
        ): CachedPasswordWriter = CachedPasswordWriter(localRepository, memoryRepository)
    }
}
