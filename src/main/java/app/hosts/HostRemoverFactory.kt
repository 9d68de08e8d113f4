package app.hosts

/**
 * Each get() fetches the LoginRequest again and returns a new HostRemover.
 */
internal class HostRemoverFactory(
    private val memoryRepository: Ti.a_2<LoginRequest>
) : gh.d_2<HostRemover> {

    override fun get(): HostRemover = newInstance(memoryRepository.get())

    companion object {
        @JvmStatic
        fun create(memoryRepository: Ti.a_2<LoginRequest>): HostRemoverFactory =
            HostRemoverFactory(memoryRepository)

        fun newInstance(memoryRepository: LoginRequest): HostRemover =
            HostRemover(memoryRepository)
    }
}
