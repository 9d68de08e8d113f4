/*
 * Turns an OrderActionsController into a FragmentInjector for PickNavigatorFragment, in the same
 * builder(), setDestination(), build() order. build() wraps four of the controller's methods as
 * Provider lambdas for SessionViewModelFactory.create. The returned injector passes the fragment
 * what NavigatorViewModelFactory.provide(...).get() returns.
 */
package app.navigation.resolver2

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.order.factory.SessionViewModelFactory
import com.quararo.navigator.NavigatorViewModelFactory
import com.quararo.navigator.PickNavigatorFragment
import com.quararo.navigator.PickNavigatorFragmentInjector

/** Builds the injector of PickNavigatorFragment; each dependency is asked of the destination on every get(). */
object ChatListFragmentInjector {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        // Null until setDestination is called; build() needs a non-null value here.
        private var destination: OrderActionsController? = null

        fun setDestination(destination: OrderActionsController?) = apply { this.destination = destination }

        fun build(): FragmentInjector {
            // Throws IllegalStateException with this message when setDestination was skipped or
            // given null.
            val deps = checkNotNull(destination) { "OrderActionsController must be set" }
            val viewModels = SessionViewModelFactory.create(
                Provider { deps.navigatorLookup() },
                Provider { deps.preferencesManager() },
                Provider { deps.eventTracker() },
                Provider { deps.getOrderInfoStore() },
            )
            return object : FragmentInjector {
                override fun inject(fragment: Fragment) {
                    // The cast throws ClassCastException for any other fragment type.
                    // provide(...).get() is evaluated on each inject() call.
                    PickNavigatorFragmentInjector.inject(fragment as PickNavigatorFragment, NavigatorViewModelFactory.provide(viewModels).get())
                }
            }
        }
    }
}
