/*
 * Gives callers CompleteOrderActivity's class and starts it, passing the wake-up-screen and
 * offer-problem flags unchanged to CompleteOrderActivity.start.
 */
package app.navigation3

import android.content.Context
import app.complete_order.CompleteOrderFeature
import com.quararo.complete_order.CompleteOrderActivity

class CompleteOrderNavigator : CompleteOrderFeature {
    override fun getActivityClass(): Class<*> {
        return CompleteOrderActivity::class.java
    }

    override fun openCompleteOrder(context: Context, wakeUpScreen: Boolean, isOfferProblem: Boolean) {
        CompleteOrderActivity.start(context, wakeUpScreen, isOfferProblem)
    }
}
