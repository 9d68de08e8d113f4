package app.replenish

import android.content.Context

/** The top-up screen as other features reach it: its class and its launch. */
interface ReplenishFeature {
    fun getActivityClass(): Class<*>

    fun openReplenish(context: Context, orderId: Long)
}
