package shift

import factory.InstanceFactory
import inject.InstanceProvider

class TalmeDorUseCaseProvider(
    private val remoteRepository: Provider<ShiftRepository>
) : Factory<TalmeDorUseCase> {
    /**
     * Builds a new use case on every call, around the repository the provider returns.
     */
    override fun get(): TalmeDorUseCase = createUseCase(remoteRepository.get())

    companion object {
        @JvmStatic
        fun create(remoteRepository: InstanceProvider<ShiftRepository>): TalmeDorUseCaseProvider =
            TalmeDorUseCaseProvider(remoteRepository)

        fun createUseCase(remoteRepository: ShiftRepository): TalmeDorUseCase =
            TalmeDorUseCase(remoteRepository)
    }
}
