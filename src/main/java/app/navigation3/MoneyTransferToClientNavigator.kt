/*
 * Opens the client money transfer screen for a single order by passing its ID to the activity's
 * start method.
 */
package app.navigation3

import android.content.Context
import clienttransfer.MoneyTransferToClientFeature
import com.quararo.money_transfer_to_client.MoneyTransferToClientActivity

class MoneyTransferToClientNavigator : MoneyTransferToClientFeature {
    override fun openMoneyTransferToClient(context: Context, orderId: Long) {
        MoneyTransferToClientActivity.start(context, orderId)
    }
}
