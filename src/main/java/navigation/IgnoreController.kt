package navigation

import app.analytics5.AnalyticsTracker
import app.currency.CurrencySymbolReader
import com.quararo.complete_order.OrderCompletionViewModel
import core.AppComponent

/** What the complete-order screen asks of the app component beyond BaseActivity's members. */
interface IgnoreController : AppComponent {
    fun analyticsTracker(): AnalyticsTracker

    fun currencySymbolReader(): CurrencySymbolReader

    /** A new view model of the order's completion on every call. */
    fun orderCompletionViewModel(orderId: Long, confirmRequired: Boolean): OrderCompletionViewModel
}
