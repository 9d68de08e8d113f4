/*
 * Exposes ReplenishActivity's class and starts it for a given order id through
 * ReplenishActivity.start, adding nothing else.
 */
package app.navigation3

import android.content.Context
import app.replenish.ReplenishFeature
import com.quararo.replenish.ReplenishActivity

class ReplenishNavigator : ReplenishFeature {
    override fun getActivityClass(): Class<*> {
        return ReplenishActivity::class.java
    }

    override fun openReplenish(context: Context, orderId: Long) {
        ReplenishActivity.start(context, orderId)
    }
}
