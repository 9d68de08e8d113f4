/*
 * Dagger factory that builds a new TimeWindowRepository on each get(), pulling the TimeWindowStore
 * from its provider at that moment; createRepository does the same construction from an existing
 * store.
 */
package timewindow

import dagger.internal.Factory
import javax.inject.Provider

class TimeWindowRepositoryProvider(private val memoryRepositoryProvider: Provider<TimeWindowStore>) : Factory<TimeWindowRepository> {
    companion object {
        @JvmStatic
        fun create(memoryRepositoryProvider: Provider<TimeWindowStore>) = TimeWindowRepositoryProvider(memoryRepositoryProvider)

        fun createRepository(memoryRepository: TimeWindowStore) = TimeWindowRepository(memoryRepository)
    }

    override fun get() = createRepository(memoryRepositoryProvider.get())
}
