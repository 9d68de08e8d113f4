/*
 * Dagger factory for TalmeDorUseCase: get() takes a ShiftRepository from the injected Provider and
 * hands it to createUseCase, so each call returns a new use case.
 */
package shift

import dagger.internal.Factory
import javax.inject.Provider

class TalmeDorUseCaseProvider(
    private val remoteRepository: Provider<ShiftRepository>
) : Factory<TalmeDorUseCase> {
    override fun get(): TalmeDorUseCase = createUseCase(remoteRepository.get())

    companion object {
        // @JvmStatic lets Java code call create without going through Companion.
        @JvmStatic
        fun create(remoteRepository: Provider<ShiftRepository>): TalmeDorUseCaseProvider =
            TalmeDorUseCaseProvider(remoteRepository)

        fun createUseCase(remoteRepository: ShiftRepository): TalmeDorUseCase =
            TalmeDorUseCase(remoteRepository)
    }
}
