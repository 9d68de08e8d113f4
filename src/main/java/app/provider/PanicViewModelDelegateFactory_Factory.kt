package app.provider

import api.remote.PanicApi
import gh.d_2
import javax.inject.Provider
import map.MapDependencies as ScreenDependencies

/** Dagger factory for [PanicViewModelDelegateFactory]: each get() builds one over the same providers. */
class PanicViewModelDelegateFactory_Factory(
    private val depsProvider: Provider<ScreenDependencies>,
    private val api: Provider<PanicApi>
) : d_2<PanicViewModelDelegateFactory> {

    override fun get(): PanicViewModelDelegateFactory =
        PanicViewModelDelegateFactory.createDelegateFactory(depsProvider, api)

    companion object {
        @JvmStatic
        fun create(
            depsProvider: Provider<ScreenDependencies>,
            api: Provider<PanicApi>
        ): PanicViewModelDelegateFactory_Factory = PanicViewModelDelegateFactory_Factory(depsProvider, api)
    }
}
