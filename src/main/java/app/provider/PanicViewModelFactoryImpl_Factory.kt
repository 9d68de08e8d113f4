package app.provider

import javax.inject.Provider

/** Hands out the one [PanicViewModelFactoryImpl] over the delegate factory, as Dagger does for an assisted factory. */
object PanicViewModelFactoryImpl_Factory {
    @JvmStatic
    fun factoryOf(delegateFactory: Provider<PanicViewModelDelegateFactory>): dagger.internal.Provider<PanicViewModel.PanicViewModelFactory> {
        val factory = PanicViewModelFactoryImpl.provide(delegateFactory.get())
        return object : dagger.internal.Provider<PanicViewModel.PanicViewModelFactory> {
            override fun get(): PanicViewModel.PanicViewModelFactory = factory.get()
        }
    }
}
