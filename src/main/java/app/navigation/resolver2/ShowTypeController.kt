package app.navigation.resolver2

import air.OrderInfoStore
import analytics.EventTracker
import app.order.factory.FeedbackDialogs
import app.push.IntercityOrderInteractor
import app.push.NavigatorLookup
import app.storage.PreferencesManager

/** What the order-address sheet (com.quararo.navigator.PickAddressFragment) asks of its parent or the app component. */
interface ShowTypeController {
    fun intercityOrderInteractor(): IntercityOrderInteractor
    fun navigatorLookup(): NavigatorLookup
    fun preferencesManager(): PreferencesManager
    fun eventTracker(): EventTracker
    fun getOrderInfoStore(): OrderInfoStore
    val pickNavigator: FeedbackDialogs
}
