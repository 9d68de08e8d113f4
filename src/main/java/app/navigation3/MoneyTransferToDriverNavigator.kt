/*
 * Starts the driver money transfer activity with a plain intent from createIntent, carrying no
 * extras. The caller's context starts the activity, and no order or amount is passed.
 */
package app.navigation3

import android.content.Context
import com.quararo.money_transfer_to_driver.MoneyTransferToDriverActivity
import drivertransfer.MoneyTransferToDriverFeature
import app.intent.createIntent

class MoneyTransferToDriverNavigator : MoneyTransferToDriverFeature {
    override fun openMoneyTransferToDriver(context: Context) {
        val intent = createIntent()
        intent.setClass(context, MoneyTransferToDriverActivity::class.java)
        context.startActivity(intent)
    }
}
