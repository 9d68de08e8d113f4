/*
 * Dagger factory for SaveTilesUseCase. The static create method stores the Provider. Each get()
 * call resolves it and passes the instance to createUseCase.
 */
package cache

import dagger.internal.Factory
import javax.inject.Provider

class SaveTilesUseCaseProvider(
    private val memoryRepository: Provider<TilesMemoryRepository>
) : Factory<SaveTilesUseCase> {

    /**
     * A new use case is built on every call, wrapping whatever repository the Provider returns.
     */
    override fun get(): SaveTilesUseCase = createUseCase(memoryRepository.get())

    companion object {

        @JvmStatic
        fun create(
            memoryRepository: Provider<TilesMemoryRepository>
        ) = SaveTilesUseCaseProvider(
            memoryRepository
        )

        fun createUseCase(
            memoryRepository: TilesMemoryRepository
        ) = SaveTilesUseCase(
            memoryRepository
        )
    }
}
