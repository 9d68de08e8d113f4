/*
 * Keeps providers for the store, the order interactor and the event tracker, and builds a
 * PelteDorViewModel from them. create only wraps the providers, and newInstance takes values that
 * are already resolved. get() resolves each provider and passes the values to newInstance by
 * position, in constructor order.
 */
package app.peltedor

import analytics.EventTracker
import app.push.IntercityOrderInteractor
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds view models from providers. get() resolves each provider on every call, so each call
 * returns a new PelteDorViewModel.
 */
class PelteDorViewModelFactory(
    private val pelteDorRepository: Provider<PelteDorStore>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val analytics: Provider<EventTracker>
) : Factory<PelteDorViewModel> {
    override fun get(): PelteDorViewModel {
        // Arguments are passed by position. Because the three types differ, a reordering fails to
        // compile rather than mixing up the dependencies.
        return newInstance(
            pelteDorRepository.get(),
            ordersInteractor.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            pelteDorRepository: Provider<PelteDorStore>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            analytics: Provider<EventTracker>
        ): PelteDorViewModelFactory = PelteDorViewModelFactory(
            pelteDorRepository,
            ordersInteractor,
            analytics
        )

        fun newInstance(
            pelteDorRepository: PelteDorStore,
            ordersInteractor: IntercityOrderInteractor,
            analytics: EventTracker
        ): PelteDorViewModel = PelteDorViewModel(
            pelteDorRepository,
            ordersInteractor,
            analytics
        )
    }
}
