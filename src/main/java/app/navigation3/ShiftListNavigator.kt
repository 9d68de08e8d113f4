/*
 * Exposes ShiftListActivity's class for TalmeDorFeature and starts it from a context, using an
 * explicit-class intent built on createIntent.
 */
package app.navigation3

import android.content.Context
import app.intent.createIntent
import app.talmedor.TalmeDorFeature
import com.priravik.screen.buy_shift_impl.ShiftListActivity

class ShiftListNavigator : TalmeDorFeature {
    override fun getActivityClass(): Class<*> {
        return ShiftListActivity::class.java
    }

    override fun openShiftList(context: Context) {
        val intent = createIntent()
        intent.setClass(context, ShiftListActivity::class.java)
        context.startActivity(intent)
    }
}
