/*
 * Dagger factory for GetShiftGroupsUseCase: get() takes a ShiftRepository from the injected
 * Provider and passes it to createUseCase, so each call returns a new use case.
 */
package shift

import dagger.internal.Factory
import javax.inject.Provider

class GetShiftGroupsUseCaseProvider(
    private val remoteRepository: Provider<ShiftRepository>
) : Factory<GetShiftGroupsUseCase> {
    override fun get(): GetShiftGroupsUseCase = createUseCase(remoteRepository.get())

    companion object {
        // @JvmStatic lets Java code call create without going through Companion.
        @JvmStatic
        fun create(remoteRepository: Provider<ShiftRepository>): GetShiftGroupsUseCaseProvider =
            GetShiftGroupsUseCaseProvider(remoteRepository)

        fun createUseCase(remoteRepository: ShiftRepository): GetShiftGroupsUseCase =
            GetShiftGroupsUseCase(remoteRepository)
    }
}
