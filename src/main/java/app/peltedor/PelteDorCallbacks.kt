/*
 * Lifecycle callback that binds the OrderHeaderBinder to each newly created activity when that
 * activity is eligible and the flag allows it.
 */
package app.peltedor

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.driver2.ActivityCallbacks
import login.LoginFeature
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import featureflags.PelteDorFlag

class PelteDorCallbacks(
    private val pelteDorFlag: PelteDorFlag,
    private val pelteDor: OrderHeaderBinder,
    private val loginFeature: LoginFeature,
) : ActivityCallbacks() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)

        // The offer binds only to AppCompatActivity screens other than order detail and login,
        // while the flag is on.
        if (activity !is AppCompatActivity) return
        if (activity is OrderDetailActivity) return
        if (loginFeature.isLoginActivity(activity)) return
        // The flag is read at every activity creation, so a change applies to activities created
        // afterwards.
        if (pelteDorFlag.isPelteDorEnabled().not()) return

        // This runs again whenever an activity is recreated, so a recreated screen is bound again.
        pelteDor.bindToActivity(activity)
    }
}
