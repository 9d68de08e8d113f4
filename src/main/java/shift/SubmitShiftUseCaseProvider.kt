package shift

import factory.InstanceFactory
import inject.InstanceProvider

class SubmitShiftUseCaseProvider(
    private val remoteRepository: Provider<ShiftRepository>
) : Factory<SubmitShiftUseCase> {
    /**
     * Builds a new use case on every call, around whatever repository the provider returns.
     */
    override fun get(): SubmitShiftUseCase = createUseCase(remoteRepository.get())

    companion object {
        @JvmStatic
        fun create(remoteRepository: InstanceProvider<ShiftRepository>): SubmitShiftUseCaseProvider =
            SubmitShiftUseCaseProvider(remoteRepository)

        fun createUseCase(remoteRepository: ShiftRepository): SubmitShiftUseCase =
            SubmitShiftUseCase(remoteRepository)
    }
}
