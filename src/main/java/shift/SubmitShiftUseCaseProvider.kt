/*
 * Dagger factory for SubmitShiftUseCase: get() takes a ShiftRepository from the injected Provider
 * and hands it to createUseCase, so each call returns a new use case.
 */
package shift

import dagger.internal.Factory
import javax.inject.Provider

class SubmitShiftUseCaseProvider(
    private val remoteRepository: Provider<ShiftRepository>
) : Factory<SubmitShiftUseCase> {
    override fun get(): SubmitShiftUseCase = createUseCase(remoteRepository.get())

    companion object {
        // @JvmStatic lets Java code call create without going through Companion.
        @JvmStatic
        fun create(remoteRepository: Provider<ShiftRepository>): SubmitShiftUseCaseProvider =
            SubmitShiftUseCaseProvider(remoteRepository)

        fun createUseCase(remoteRepository: ShiftRepository): SubmitShiftUseCase =
            SubmitShiftUseCase(remoteRepository)
    }
}
