/*
 * Builds DisplayViewModel instances for the dependency-injection graph. get() pulls the
 * orders-compact and theme flow sources out of their providers, then passes them with the four
 * action providers to createPresenter. The two flow sources are resolved on each get(). The action
 * providers are only retyped, not resolved here. create is the static entry point and only stores
 * the six providers.
 */
package app.settings3

import app.orders2.OrdersCompactFlowProvider
import app.providers.settings.ThemeFlowSource
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Four of the six providers are untyped, so the parameter order alone ties each one to its role;
 * swapping two of them still compiles.
 */
internal class OrdersCompactPresenterFactory(
   private val observeOrdersCompact: Provider<OrdersCompactFlowProvider>,
   private val observeAppTheme: Provider<ThemeFlowSource>,
   private val enableOrdersCompactProvider: Provider<*>,
   private val disableOrdersCompactProvider: Provider<*>,
   private val displayAnalyticsProvider: Provider<*>,
   private val themeControllerProvider: Provider<*>
) : Factory<DisplayViewModel>{
   /**
    * Each call builds a fresh view model, because createPresenter always runs the constructor.
    */
   override fun get(): DisplayViewModel{
      return createPresenter(
         observeOrdersCompact.get(),
         observeAppTheme.get(),
         enableOrdersCompactProvider,
         disableOrdersCompactProvider,
         displayAnalyticsProvider,
         themeControllerProvider
      )
   }

   companion object{
      @JvmStatic
      fun create(
         observeOrdersCompact: Provider<OrdersCompactFlowProvider>,
         observeAppTheme: Provider<ThemeFlowSource>,
         enableOrdersCompactProvider: Provider<*>,
         disableOrdersCompactProvider: Provider<*>,
         displayAnalyticsProvider: Provider<*>,
         themeControllerProvider: Provider<*>
      ): OrdersCompactPresenterFactory{
         return OrdersCompactPresenterFactory(
            observeOrdersCompact,
            observeAppTheme,
            enableOrdersCompactProvider,
            disableOrdersCompactProvider,
            displayAnalyticsProvider,
            themeControllerProvider
         )
      }

      fun createPresenter(
         observeOrdersCompact: OrdersCompactFlowProvider,
         observeAppTheme: ThemeFlowSource,
         enableOrdersCompactProvider: Provider<*>,
         disableOrdersCompactProvider: Provider<*>,
         displayAnalyticsProvider: Provider<*>,
         themeControllerProvider: Provider<*>
      ): DisplayViewModel{
         // typed() wraps each untyped provider with a cast that is erased at runtime, so a
         // provider of the wrong type shows up only where the view model uses its value.
         return DisplayViewModel(
            observeOrdersCompact,
            observeAppTheme,
            enableOrdersCompactProvider.typed(),
            disableOrdersCompactProvider.typed(),
            displayAnalyticsProvider.typed(),
            themeControllerProvider.typed()
         )
      }
   }
}

/** The component hands each action provider of the type the view model reads. */
@Suppress("UNCHECKED_CAST")
private fun <T> javax.inject.Provider<*>.typed(): javax.inject.Provider<T> = javax.inject.Provider { get() as T }
