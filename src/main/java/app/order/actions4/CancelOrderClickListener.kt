/*
 * Asks the user to confirm cancelling the current order, then reports the cancellation and shows
 * the repository's cancel details as a snackbar. The order id and state are read from AppState at
 * each step rather than captured once. The dialog runs on the main thread. The confirmation work
 * runs on the IO dispatcher and switches back to Main only to show text.
 */
package app.order.actions4

import logging.Log
import android.content.Context
import android.view.View
import app.AppState
import app.analytics.orders.MessageDialog
import app.analytics4.StatusEventReporter
import app.resources3.StringIds
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.showSnackbar
import com.priravik.driver.ui.controls.ControlsComponent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CancelOrderClickListener(private val deps: ControlsComponent) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (v == null) return
        // Logged before the dialog appears, so it is recorded even when the user dismisses the
        // dialog.
        deps.analytics.logEventWithParam("bOrderRequestCancel", "oid", AppState.currentOrderId)

        val context = v.context
        val builder = MessageDialog.Builder(context).apply {
            setTitleRes(StringIds.activity_main_orderCancel_dlg_title)
            setMessageRes(StringIds.activity_main_orderCancel_dlg_msg)
            setNeutralTextRes(StringIds.cancel)
            setPositiveTextRes(StringIds.yes)
            setPositiveCallback { confirmCancel(v.context) }
        }
        builder.show()
    }

    private fun confirmCancel(context: Context?) {
        // Failures in the launched work, such as from fetchCancelDetails, go to Log.d instead of
        // propagating. Each confirmation builds a new scope that no lifecycle owns.
        val handler = CoroutineExceptionHandler { _, throwable -> Log.d(throwable) }
        CoroutineScope(SupervisorJob() + Dispatchers.IO + handler).launch {
            deps.analytics.logEventWithParams(
                "sOrderCancel",
                StatusEventReporter.createDriveStatus(AppState.paymentNote).withParam("id_order", AppState.currentOrderId)
            )
            // The analytics event above is already sent by now. Ids like "" or "abc" stop here,
            // and "0" stops on the next line, so only an id such as "123" reaches the repository.
            val orderId = AppState.currentOrderId.toLongOrNull() ?: return@launch
            if (orderId == 0L) return@launch

            // An empty result becomes null, so no snackbar is shown for it.
            val message = deps.orderCancelRepository.fetchCancelDetails(orderId).ifEmpty { null }
            message?.let {
                // Nothing is shown if the context is null or no fragment activity is found from
                // it.
                withContext(Dispatchers.Main) { context?.findFragmentActivity()?.showSnackbar(it) }
            }
        }
    }
}
