/*
 * Injects the complete-order activity from one app-level component, and as an
 * OrderActionsController also supplies the analytics that the change-type sheet reads. A Builder
 * takes the component and build() wraps it. inject() fills BaseActivity's members first, then the
 * screen's presenter factory, router and flow, all from that same component.
 */
package navigation

import android.app.Activity
import app.complete_order.select.SpareCashAnalytics
import app.di11.ActivityInjector
import app.di11.BaseScreenInjector
import com.quararo.complete_order.CompleteOrderActivity
import com.quararo.complete_order.CompleteOrderActivityInjector
import com.quararo.complete_order.OrderCompletionViewModel

/**
 * The complete-order activity's component: BaseActivity's members and the screen's own from the
 * app's [IgnoreController]; its change-type sheet finds it as the [OrderActionsController] above it.
 */
class DaggerActivityDestination private constructor(private val component: IgnoreController) :
    ActivityInjector, OrderActionsController {

    override fun inject(activity: Activity) {
        // The cast throws ClassCastException if this injector is given any other activity.
        val screen = activity as CompleteOrderActivity
        BaseScreenInjector.inject(screen, component)
        // Each create call goes back to the component with the screen's order id and confirm flag,
        // so the screen gets a fresh view model per call.
        CompleteOrderActivityInjector.injectCompleteOrderPresenter(screen, object : OrderCompletionViewModel.Factory {
            override fun create(orderId: Long, confirmRequired: Boolean) =
                component.orderCompletionViewModel(orderId, confirmRequired)
        })
        CompleteOrderActivityInjector.injectCompleteOrderRouter(screen, component.currencySymbolReader())
        CompleteOrderActivityInjector.injectCompleteOrderFlow(screen, component.analyticsTracker())
    }

    /**
     * A new SpareCashAnalytics is built on every call, each over the tracker that the component
     * returns at that moment.
     */
    override fun spareCashAnalytics() = SpareCashAnalytics(component.eventTracker())

    class Builder internal constructor() {
        private var component: IgnoreController? = null

        fun component(component: IgnoreController?) = apply { this.component = component }

        // checkNotNull throws IllegalStateException with this message when component() was never
        // called, or was last given null.
        fun build() = DaggerActivityDestination(checkNotNull(component) { "IgnoreController must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
