/*
 * Dagger factory for CurrentHostUrlResolver that asks its provider for the host getter on every
 * get call, so each call yields a new resolver.
 */
package app.hosts

import javax.inject.Provider
import dagger.internal.Factory

internal class CurrentHostUrlResolverFactory(
    private val getCurrentHost: Provider<CurrentHostGetter>
) : Factory<CurrentHostUrlResolver> {

    override fun get(): CurrentHostUrlResolver = newInstance(getCurrentHost.get())

    companion object {
        // create only wraps the provider, while newInstance builds a resolver directly from a
        // getter that is already resolved.
        @JvmStatic
        fun create(getCurrentHost: Provider<CurrentHostGetter>): CurrentHostUrlResolverFactory =
            CurrentHostUrlResolverFactory(getCurrentHost)

        fun newInstance(getCurrentHost: CurrentHostGetter): CurrentHostUrlResolver =
            CurrentHostUrlResolver(getCurrentHost)
    }
}
