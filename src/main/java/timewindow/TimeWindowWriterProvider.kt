/*
 * Dagger factory that builds a new TimeWindowWriter on each get(), fetching the TimeWindowStore
 * from its provider at that moment; createWriter does the same from a given store.
 */
package timewindow

import dagger.internal.Factory
import javax.inject.Provider

class TimeWindowWriterProvider(private val memoryRepositoryProvider: Provider<TimeWindowStore>) : Factory<TimeWindowWriter> {
    companion object {
        @JvmStatic
        fun create(memoryRepositoryProvider: Provider<TimeWindowStore>) = TimeWindowWriterProvider(memoryRepositoryProvider)

        fun createWriter(memoryRepository: TimeWindowStore) = TimeWindowWriter(memoryRepository)
    }

    override fun get() = createWriter(memoryRepositoryProvider.get())
}
