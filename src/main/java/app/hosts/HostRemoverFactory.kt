package app.hosts

import javax.inject.Provider

/**
 * Each get() fetches the LoginRequest again and returns a new HostRemover.
 */
internal class HostRemoverFactory(
    private val memoryRepository: Provider<LoginRequest>
) : gh.d_2<HostRemover> {

    override fun get(): HostRemover = newInstance(memoryRepository.get())

    companion object {
        @JvmStatic
        fun create(memoryRepository: Provider<LoginRequest>): HostRemoverFactory =
            HostRemoverFactory(memoryRepository)

        fun newInstance(memoryRepository: LoginRequest): HostRemover =
            HostRemover(memoryRepository)
    }
}
