package clienttransfer

import android.content.Context

/** Opens the money transfer to the client of an order. */
interface MoneyTransferToClientFeature {
    fun openMoneyTransferToClient(context: Context, orderId: Long)
}
