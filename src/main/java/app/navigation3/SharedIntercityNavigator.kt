/*
 * Exposes SharedIntercityActivity's class and starts that screen for an order.
 */
package app.navigation3

import android.content.Context
import app.sharedintercity.SharedIntercityFeature
import com.quararo.shared_intercity.SharedIntercityActivity

class SharedIntercityNavigator : SharedIntercityFeature {
    override fun getActivityClass(): Class<*> {
        return SharedIntercityActivity::class.java
    }

    override fun openSharedIntercity(context: Context, orderId: String?) {
        // When orderId is null, start receives an empty string instead.
        SharedIntercityActivity.start(context, orderId.orEmpty())
    }
}
