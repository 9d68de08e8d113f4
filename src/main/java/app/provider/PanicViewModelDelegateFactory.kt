/*
 * Builds PanicViewModel instances from injected providers, so only the SavedStateHandle has to be
 * supplied when a view model is created.
 */
package app.provider

import androidx.lifecycle.SavedStateHandle
import api.remote.PanicApi
import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider
import map.MapDependencies as ScreenDependencies

class PanicViewModelDelegateFactory(
    private val depsProvider: Provider<ScreenDependencies>,
    private val api: Provider<PanicApi>
) {

    /**
     * DoubleCheck.lazy wraps the provider so the screen dependencies are resolved on first access
     * and then reused. Each call makes a new Lazy, so that cache belongs to one view model. The
     * api provider is queried right away.
     */
    fun createViewModel(stateHandle: SavedStateHandle): PanicViewModel {
        return createViewModel(
            stateHandle = stateHandle,
            depsProvider = DoubleCheck.lazy(depsProvider),
            api = api.get()
        )
    }

    companion object {

        @JvmStatic
        fun createDelegateFactory(
            depsProvider: Provider<ScreenDependencies>,
            api: Provider<PanicApi>
        ): PanicViewModelDelegateFactory {
            return PanicViewModelDelegateFactory(depsProvider, api)
        }

        /**
         * This performs the construction itself and applies no caching of its own.
         */
        fun createViewModel(
            stateHandle: SavedStateHandle,
            depsProvider: Lazy<ScreenDependencies>,
            api: PanicApi
        ): PanicViewModel {
            return PanicViewModel(
                stateHandle = stateHandle,
                depsProvider = depsProvider,
                api = api
            )
        }
    }
}
