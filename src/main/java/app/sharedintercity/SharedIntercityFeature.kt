package app.sharedintercity

import android.content.Context

/** Opens the shared intercity screens, at an order when one is given. */
interface SharedIntercityFeature {
    fun getActivityClass(): Class<*>

    fun openSharedIntercity(context: Context, orderId: String?)
}
