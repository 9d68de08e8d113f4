/*
 * Dagger factory that builds PanicViewModelDelegateFactory from the screen-dependency and panic
 * API providers.
 */
package app.provider

import api.remote.PanicApi
import dagger.internal.Factory
import javax.inject.Provider
import map.MapDependencies as ScreenDependencies

/** Dagger factory for [PanicViewModelDelegateFactory]: each get() builds one over the same providers. */
class PanicViewModelDelegateFactory_Factory(
    private val depsProvider: Provider<ScreenDependencies>,
    private val api: Provider<PanicApi>
) : Factory<PanicViewModelDelegateFactory> {

    /**
     * Passes the providers themselves rather than values read from them.
     */
    override fun get(): PanicViewModelDelegateFactory =
        PanicViewModelDelegateFactory.createDelegateFactory(depsProvider, api)

    companion object {
        // JvmStatic, so Java callers reach create without naming the companion.
        @JvmStatic
        fun create(
            depsProvider: Provider<ScreenDependencies>,
            api: Provider<PanicApi>
        ): PanicViewModelDelegateFactory_Factory = PanicViewModelDelegateFactory_Factory(depsProvider, api)
    }
}
