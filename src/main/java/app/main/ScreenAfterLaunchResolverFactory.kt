/*
 * Dagger factory for ScreenAfterLaunchResolver that hands the resolver a Lazy instead of the flag
 * itself, so the flag is not obtained when the resolver is built.
 */
package app.main

import com.priravik.tooling.screen_after_launch_api.ScreenAfterLaunchFeatureFlag
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.Lazy

class ScreenAfterLaunchResolverFactory(
    private val screenAfterLaunchFeatureFlagLazy: javax.inject.Provider<ScreenAfterLaunchFeatureFlag>
) : Factory<ScreenAfterLaunchResolver> {

    override fun get(): ScreenAfterLaunchResolver {
        // DoubleCheck.lazy asks the provider at most once and caches the result. Because get()
        // makes a new wrapper each time, every resolver caches its own flag.
        return createResolver(
            screenAfterLaunchFeatureFlagLazy = DoubleCheck.lazy(this.screenAfterLaunchFeatureFlagLazy)
        )
    }

    companion object {

        @JvmStatic
        fun create(
            screenAfterLaunchFeatureFlagLazy: javax.inject.Provider<ScreenAfterLaunchFeatureFlag>
        ): ScreenAfterLaunchResolverFactory {
            return ScreenAfterLaunchResolverFactory(
                screenAfterLaunchFeatureFlagLazy = screenAfterLaunchFeatureFlagLazy
            )
        }

        fun createResolver(
            screenAfterLaunchFeatureFlagLazy: Lazy<ScreenAfterLaunchFeatureFlag>
        ): ScreenAfterLaunchResolver {
            return ScreenAfterLaunchResolver(
                screenAfterLaunchFeatureFlagLazy = screenAfterLaunchFeatureFlagLazy
            )
        }
    }
}
