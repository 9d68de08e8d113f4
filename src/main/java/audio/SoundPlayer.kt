package audio

import android.content.Context
import app.ui.helpers.findFragmentActivity
import com.priravik.driver.feature.order.CallToClientFragment
import com.priravik.driver.feature.order.detail.OrderDetailActivity

/**
 * The order screens that the order controls open by themselves (ControlsComponent.soundPlayer):
 * an order's details, and the choice of how to call its client outside the new status panel.
 */
class SoundPlayer {

    fun openOrder(context: Context, orderId: Long, zoneId: String?, needRequest: Boolean) {
        context.startActivity(
            OrderDetailActivity.createIntent(context, "MAIN", orderId, zoneId = zoneId, needRequest = needRequest)
        )
    }

    /**
     * The call sheet works on the current order; without a FragmentActivity behind the context
     * nothing opens.
     */
    fun callClient(context: Context, orderId: Long, clientId: String?) {
        val activity = context.findFragmentActivity() ?: return
        CallToClientFragment.show(activity.supportFragmentManager, clientId)
    }
}
