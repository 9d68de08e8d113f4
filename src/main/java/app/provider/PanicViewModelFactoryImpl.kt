/*
 * Implements PanicViewModelFactory by forwarding each create call to the delegate factory.
 */
package app.provider

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class PanicViewModelFactoryImpl constructor(
    private val delegateFactory: PanicViewModelDelegateFactory
) : PanicViewModel.PanicViewModelFactory {

    override fun create(stateHandle: SavedStateHandle): PanicViewModel {
        return delegateFactory.createViewModel(stateHandle)
    }

    companion object {
        @JvmStatic
        fun provide(delegateFactory: PanicViewModelDelegateFactory): Provider<PanicViewModel.PanicViewModelFactory> {
            // InstanceFactory holds this single factory object, so the provider hands out the same
            // instance every time, while each create still builds a new view model.
            return InstanceFactory.create<PanicViewModel.PanicViewModelFactory>(PanicViewModelFactoryImpl(delegateFactory))
        }
    }
}
