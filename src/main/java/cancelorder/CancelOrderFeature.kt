package cancelorder

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import app.driver.model.OrderTab

/** The cancel-order screen as other features reach it: its class, its intents and its launch. */
interface CancelOrderFeature {
    fun getActivityClass(): Class<*>

    fun isCancelOrder(activity: Activity): Boolean

    fun createCancelOrderPendingIntent(context: Context, orderId: Long?): PendingIntent

    /** The name the offer notifications call the same intent by. */
    fun createPendingIntent(context: Context, orderId: Long?): PendingIntent =
        createCancelOrderPendingIntent(context, orderId)

    fun openCancelOrder(
        context: Context,
        orderId: Long?,
        reason: String?,
        orderTab: OrderTab?,
        isAnonimous: Boolean,
        autoCancel: Boolean,
    )
}
