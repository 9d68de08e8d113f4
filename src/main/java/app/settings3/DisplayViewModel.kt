/*
 * Exposes the orders compact flag and the app theme as LiveData, and writes both back. Each setter
 * launches one coroutine that first changes the setting through an action resolved from its
 * provider and then reports the new value to DisplaySettings.
 */
package app.settings3

import javax.inject.Provider
import androidx.lifecycle.asLiveData
import app.location.theme.LocationThemeController
import app.model.ThemeMode
import app.orders2.OrdersCompactFlowProvider
import app.orders2.OrdersCompactResetter
import app.orders2.OrdersCompactSetter
import app.providers.settings.ThemeFlowSource
import app.settings.DisplaySettings
import ui.CoroutineViewModel

internal class DisplayViewModel(
    observeOrdersCompact: OrdersCompactFlowProvider,
    observeAppTheme: ThemeFlowSource,
    private val enableOrdersCompactProvider: Provider<OrdersCompactSetter>,
    private val disableOrdersCompactProvider: Provider<OrdersCompactResetter>,
    private val displayAnalyticsProvider: Provider<DisplaySettings>,
    private val themeControllerProvider: Provider<LocationThemeController>
) : CoroutineViewModel() {

    /**
     * Each read calls get() on the provider, so every use resolves the action anew instead of
     * holding one from construction.
     */
    private val disableOrdersCompactAction: OrdersCompactResetter
        get() = disableOrdersCompactProvider.get()

    private val displayAnalyticsTracker: DisplaySettings
        get() = displayAnalyticsProvider.get()

    private val enableOrdersCompactAction: OrdersCompactSetter
        get() = enableOrdersCompactProvider.get()

    private val themeController: LocationThemeController
        get() = themeControllerProvider.get()

    /**
     * flow() is called once here, and asLiveData collects it only while the LiveData has an active
     * observer.
     */
    val ordersCompactData = observeOrdersCompact.flow()
        .asLiveData()

    val appThemeData = observeAppTheme.observeTheme()
        .asLiveData()

    fun setCompactMode(compact: Boolean) {
        launchSafely {
            if (compact) {
                enableOrdersCompactAction.setCompactFlag()
            } else {
                disableOrdersCompactAction.resetCompactFlag()
            }
            // Runs after the flag change, so if that call throws, nothing is reported.
            displayAnalyticsTracker.setCompactView(compact)
        }
    }

    fun setTheme(theme: ThemeMode) {
        launchSafely {
            // The explicit theme choice replaces the location-based one
            themeController.disableLocationTheme()
            themeController.applyTheme(theme)
            // Reports theme.isDark(), not the mode itself.
            displayAnalyticsTracker.setNightScreen(theme.isDark())
        }
    }
}
