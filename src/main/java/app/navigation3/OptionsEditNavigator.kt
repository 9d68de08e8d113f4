/*
 * Implements EditOrderLauncher by passing the order id, action and free-tariff flag unchanged to
 * OptionsEditActivity.openOptionsEdit.
 */
package app.navigation3

import android.content.Context
import api2.EditOrderLauncher
import com.quararo.order_options_edit.options.OptionsEditActivity

class OptionsEditNavigator : EditOrderLauncher {
    override fun openOptionsEdit(context: Context, orderId: Long, action: String, freeTariff: Boolean) {
        OptionsEditActivity.openOptionsEdit(context, orderId, action, freeTariff)
    }
}
