package app.password

import Ti.a_2
import gh.d_2

class CachedPasswordReaderFactory(
    private val localRepositoryProvider: a_2<PasswordPreferences>,
    private val memoryRepositoryProvider: a_2<MemoryPasswordStore>,
) : d_2<CachedPasswordReader> {
    /**
     * Each call builds a new reader from fresh get() results rather than reusing one.
     */
    override fun get(): CachedPasswordReader = newReader(localRepositoryProvider.get(), memoryRepositoryProvider.get())

    companion object {
        @JvmStatic
        fun create(
            localRepositoryProvider: a_2<PasswordPreferences>,
            memoryRepositoryProvider: a_2<MemoryPasswordStore>,
        ): CachedPasswordReaderFactory = CachedPasswordReaderFactory(localRepositoryProvider, memoryRepositoryProvider)

        // Builds the reader straight from given repositories, skipping the injected parameters
        // entirely.
        fun newReader(
            localRepository: PasswordPreferences,
            memoryRepository: MemoryPasswordStore,
        ): CachedPasswordReader = CachedPasswordReader(localRepository, memoryRepository)
    }
}
