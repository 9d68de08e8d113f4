/*
 * Supplies TariffMemoryWriter objects for Dagger. get() resolves the CommissionsPresenter provider
 * on each call and passes it to createTariffMemoryWriter, which constructs a new writer.
 */
package app.commission

import dagger.internal.Factory
import javax.inject.Provider

class TariffMemoryWriterProvider(
    private val memoryRepository: Provider<CommissionsPresenter>,
) : Factory<TariffMemoryWriter> {

    override fun get() = createTariffMemoryWriter(
        memoryRepository = memoryRepository.get(),
    )

    companion object Creator {
        @JvmStatic
        fun create(
            memoryRepository: Provider<CommissionsPresenter>,
        ): TariffMemoryWriterProvider = TariffMemoryWriterProvider(
            memoryRepository = memoryRepository,
        )

        // Builds a writer from an already-resolved presenter, with no provider involved.
        fun createTariffMemoryWriter(
            memoryRepository: CommissionsPresenter,
        ): TariffMemoryWriter = TariffMemoryWriter(
            memoryRepository = memoryRepository,
        )
    }
}
