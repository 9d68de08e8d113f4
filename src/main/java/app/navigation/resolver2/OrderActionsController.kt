package app.navigation.resolver2

import air.OrderInfoStore
import analytics.EventTracker
import app.push.NavigatorLookup
import app.storage.PreferencesManager

/** What the navigator-app sheet (com.quararo.navigator.PickNavigatorFragment) asks of its parent or the app component. */
interface OrderActionsController {
    fun navigatorLookup(): NavigatorLookup
    fun preferencesManager(): PreferencesManager
    fun eventTracker(): EventTracker
    fun getOrderInfoStore(): OrderInfoStore
}
