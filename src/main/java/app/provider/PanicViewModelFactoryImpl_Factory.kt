package app.provider

import gh.g_2
import javax.inject.Provider

/** Hands out the one [PanicViewModelFactoryImpl] over the delegate factory, as Dagger does for an assisted factory. */
object PanicViewModelFactoryImpl_Factory {
    @JvmStatic
    fun factoryOf(delegateFactory: Provider<PanicViewModelDelegateFactory>): g_2<PanicViewModel.PanicViewModelFactory> {
        val factory = PanicViewModelFactoryImpl.provide(delegateFactory.get())
        return object : g_2<PanicViewModel.PanicViewModelFactory> {
            override fun get(): PanicViewModel.PanicViewModelFactory = factory.get()
        }
    }
}
