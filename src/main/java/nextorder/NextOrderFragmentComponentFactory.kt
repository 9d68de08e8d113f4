/*
 * Builds the injector for NextOrderFragment from the app component, asking ComponentLookup for a
 * NextOrderDependencies through the fragment's context. create() wires the view model creator from
 * providers that defer every lookup. It returns an injector that binds the cancel feature,
 * currency symbol, navigator lookup, full-info flag and view model factory into the fragment.
 */
package nextorder

import javax.inject.Provider
import analytics.EventTracker
import androidx.fragment.app.Fragment
import app.currency.CurrencySymbolReader
import app.di11.ComponentLookup
import app.di11.Destination
import app.di11.DestinationResolver
import app.di11.FragmentInjector
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.memory.SystemParameterSource
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import cancelorder.CancelOrderFeature
import com.priravik.next_order.NextOrderFragment
import com.priravik.next_order.NextOrderFragmentBindings
import com.priravik.next_order.ViewModelFactoryImpl

/** What NextOrderFragment's component asks of the app component; each is read on every get(). */
interface NextOrderDependencies {
    fun cancelOrderFeature(): CancelOrderFeature
    fun currencySymbolReader(): CurrencySymbolReader
    fun navigatorLookup(): NavigatorLookup
    fun systemParameterSource(): SystemParameterSource
    fun nextOrderCache(): NextOrderCache
    fun nextOrderTimer(): NextOrderTimer
    fun intercityOrderInteractor(): IntercityOrderInteractor
    fun messageChannels(): MessageChannels
    fun pushEvents(): PushEvents
    fun eventTracker(): EventTracker
    fun soundManager(): SoundManager
}

/** The screen registry's factory for [NextOrderFragment]: its injector reads [NextOrderDependencies]. */
object NextOrderFragmentComponentFactory : DestinationResolver {
    override fun create(destination: Any): Destination {
        // The Fragment cast throws ClassCastException for any other destination, and
        // requireContext() throws IllegalStateException when the fragment is not attached, so
        // create must run on an attached fragment.
        val dependencies =
            ComponentLookup.getComponent<NextOrderDependencies>((destination as Fragment).requireContext())
        // Nothing is read from the component here; each lambda defers its lookup until the creator
        // calls get() on it.
        val viewModelCreator = NextOrderViewModelCreator.create(
            Provider { dependencies.nextOrderCache() },
            Provider { dependencies.nextOrderTimer() },
            Provider { dependencies.intercityOrderInteractor() },
            Provider { dependencies.messageChannels() },
            Provider { dependencies.pushEvents() },
            ChainAnalyticsProvider.create(Provider { dependencies.eventTracker() }),
            Provider { dependencies.soundManager() },
        )
        // Made once per create(), so every inject from the returned injector shares this provider,
        // and a factory is taken from it at each inject.
        val viewModelFactory = ViewModelFactoryImpl.createFactoryProvider(viewModelCreator)
        return object : FragmentInjector {
            // Plain values are read from the component when inject runs, not when create() ran.
            override fun inject(fragment: Fragment) {
                val nextOrder = fragment as NextOrderFragment
                NextOrderFragmentBindings.bindCancelOrderFeature(nextOrder, dependencies.cancelOrderFeature())
                NextOrderFragmentBindings.bindCurrencySymbol(nextOrder, dependencies.currencySymbolReader())
                NextOrderFragmentBindings.bindNavigatorsInteractor(nextOrder, dependencies.navigatorLookup())
                // A new SystemParameterChecker over the current parameter source is built on each
                // inject.
                NextOrderFragmentBindings.bindFullInfoFlag(
                    nextOrder,
                    SystemParameterChecker(dependencies.systemParameterSource())
                )
                NextOrderFragmentBindings.bindViewModelFactory(nextOrder, viewModelFactory.get())
            }
        }
    }
}
