package app.hosts

/**
 * Each get() fetches the LoginRequest again and returns a new HostSelector.
 */
internal class HostSelectorFactory(
    private val memoryRepository: Ti.a_2<LoginRequest>
) : gh.d_2<HostSelector> {

    override fun get(): HostSelector = newInstance(memoryRepository.get())

    companion object {
        @JvmStatic
        fun create(memoryRepository: Ti.a_2<LoginRequest>): HostSelectorFactory =
            HostSelectorFactory(memoryRepository)

        fun newInstance(memoryRepository: LoginRequest): HostSelector =
            HostSelector(memoryRepository)
    }
}
