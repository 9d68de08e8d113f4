package app.hosts

/**
 * Each get() fetches the CurrentHostGetter again and returns a new CurrentHostUrlResolver.
 */
internal class CurrentHostUrlResolverFactory(
    private val getCurrentHost: Ti.a_2<CurrentHostGetter>
) : gh.d_2<CurrentHostUrlResolver> {

    override fun get(): CurrentHostUrlResolver = newInstance(getCurrentHost.get())

    companion object {
        @JvmStatic
        fun create(getCurrentHost: Ti.a_2<CurrentHostGetter>): CurrentHostUrlResolverFactory =
            CurrentHostUrlResolverFactory(getCurrentHost)

        // Builds the resolver directly from an existing getter.
        fun newInstance(getCurrentHost: CurrentHostGetter): CurrentHostUrlResolver =
            CurrentHostUrlResolver(getCurrentHost)
    }
}
