package cache

import gh.d_2
import javax.inject.Provider

/**
 * Each get() wraps the current TilesMemoryRepository in a new SaveTilesUseCase. create is the
 * static entry point.
 */
class SaveTilesUseCaseProvider(
    private val memoryRepository: Provider<TilesMemoryRepository>
) : d_2<SaveTilesUseCase> {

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
