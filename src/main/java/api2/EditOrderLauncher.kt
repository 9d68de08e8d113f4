package api2

import android.content.Context

/**
 * Opens the order-options editor for an order. Callers name the call open, launch or start; each
 * form hands on to [openOptionsEdit].
 */
interface EditOrderLauncher {
    fun openOptionsEdit(context: Context, orderId: Long, action: String, freeTariff: Boolean)

    fun open(context: Context, orderId: Long, action: String, freeTariff: Boolean) =
        openOptionsEdit(context, orderId, action, freeTariff)

    fun launch(context: Context, orderId: Long, action: String, freeTariff: Boolean) =
        openOptionsEdit(context, orderId, action, freeTariff)

    fun start(context: Context, orderId: Long, action: String) =
        openOptionsEdit(context, orderId, action, false)
}
