/*
 * Turns a ShowTypeController into a FragmentInjector for PickAddressFragment. Callers call
 * builder(), then setDestination(), then build(). build() checks that a destination was set and
 * passes five of its methods, wrapped as Provider lambdas, to OrderViewModelFactory.create. The
 * injector it returns sets the fragment's navigator feature and view-model factory.
 */
package app.navigation.resolver2

import javax.inject.Provider
import androidx.fragment.app.Fragment
import app.di11.FragmentInjector
import app.order.factory.OrderViewModelFactory
import com.quararo.navigator.PickAddressFragment
import com.quararo.navigator.PickAddressFragmentInjector
import com.quararo.navigator.PickNavigatorViewModelFactory

/** Builds the injector of PickAddressFragment; each dependency is asked of the destination on every get(). */
object AssignOrderFragment {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        // Starts as null, so build() fails until setDestination is given a non-null controller.
        private var destination: ShowTypeController? = null

        fun setDestination(destination: ShowTypeController?) = apply { this.destination = destination }

        fun build(): FragmentInjector {
            // With no destination, checkNotNull throws IllegalStateException with this message.
            val deps = checkNotNull(destination) { "ShowTypeController must be set" }
            // This factory is created once per build() and shared by every inject() of the
            // returned injector. The lambdas call deps only when a Provider's get() runs.
            val viewModels = OrderViewModelFactory.create(
                Provider { deps.intercityOrderInteractor() },
                Provider { deps.navigatorLookup() },
                Provider { deps.preferencesManager() },
                Provider { deps.eventTracker() },
                Provider { deps.getOrderInfoStore() },
            )
            return object : FragmentInjector {
                override fun inject(fragment: Fragment) {
                    val instance = fragment as PickAddressFragment
                    PickAddressFragmentInjector.injectNavigatorFeature(instance, deps.pickNavigator)
                    // provide(viewModels).get() runs again on each inject() call, not once at
                    // build time.
                    PickAddressFragmentInjector.injectViewModelFactory(instance, PickNavigatorViewModelFactory.provide(viewModels).get())
                }
            }
        }
    }
}
