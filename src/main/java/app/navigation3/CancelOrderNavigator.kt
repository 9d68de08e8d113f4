/*
 * Exposes CancelOrderActivity to the rest of the app through four calls: its class, a type check
 * for whether an activity is it, a PendingIntent for it and a start call. Each method forwards to
 * the activity, and a null orderId is passed on as given.
 */
package app.navigation3

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import app.driver.model.OrderTab
import cancelorder.CancelOrderFeature
import com.quararo.cancel_order.CancelOrderActivity

class CancelOrderNavigator : CancelOrderFeature {
    override fun getActivityClass(): Class<*> {
        return CancelOrderActivity::class.java
    }

    override fun isCancelOrder(activity: Activity): Boolean {
        return activity is CancelOrderActivity
    }

    override fun createCancelOrderPendingIntent(context: Context, orderId: Long?): PendingIntent {
        return CancelOrderActivity.createPendingIntent(context, orderId)
    }

    override fun openCancelOrder(context: Context, orderId: Long?, reason: String?, orderTab: OrderTab?, isAnonimous: Boolean, autoCancel: Boolean) {
        CancelOrderActivity.startCancelOrder(context, orderId, reason, orderTab, isAnonimous, autoCancel)
    }
}
