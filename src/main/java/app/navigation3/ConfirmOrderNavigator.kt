/*
 * Builds, without starting, the intent for ConfirmOrderActivity, so the caller decides how and
 * when to launch it.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import app.confirm_order.ConfirmOrderFeature
import com.quararo.confirm_order.ConfirmOrderActivity

class ConfirmOrderNavigator : ConfirmOrderFeature {
    override fun createConfirmOrderIntent(context: Context): Intent {
        return ConfirmOrderActivity.createIntent(context)
    }
}
