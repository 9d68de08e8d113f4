package shift

import factory.InstanceFactory
import inject.InstanceProvider

class GetShiftGroupsUseCaseProvider(
    private val remoteRepository: Provider<ShiftRepository>
) : Factory<GetShiftGroupsUseCase> {
    /**
     * Builds a new use case on every call, around whatever repository the provider returns.
     */
    override fun get(): GetShiftGroupsUseCase = createUseCase(remoteRepository.get())

    companion object {
        @JvmStatic
        fun create(remoteRepository: InstanceProvider<ShiftRepository>): GetShiftGroupsUseCaseProvider =
            GetShiftGroupsUseCaseProvider(remoteRepository)

        fun createUseCase(remoteRepository: ShiftRepository): GetShiftGroupsUseCase =
            GetShiftGroupsUseCase(remoteRepository)
    }
}
