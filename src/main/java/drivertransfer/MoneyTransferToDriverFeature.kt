package drivertransfer

import android.content.Context

/** Opens the money transfer to another driver. */
interface MoneyTransferToDriverFeature {
    fun openMoneyTransferToDriver(context: Context)
}
