/*
 * Builds the order-actions control: a primary button labelled by AppState.paymentNote and a "more"
 * button that opens the actions popup. The label is chosen once in createView, while each click
 * reads paymentNote again. A primary click first records tracking for the state. In MISSION_DO it
 * asks for confirmation and opens order completion. In the other states it sends the next route
 * step for the current order, and the button stays disabled until the request finishes.
 */
package app.order.actions4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.AppState
import app.analytics.orders.MessageDialog
import app.driver.model.RouteStep
import app.resources3.StringIds
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.showSnackbar
import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment
import com.priravik.driver.ui.controls.ControlViewBase
import kotlinx.coroutines.launch
import databinding.OrderActionsBinding

class OrderActionsViewHolder(container: ViewGroup) : ControlViewBase(container) {

    override fun createView() {
        super.createView()
        // attachToRoot is false because setContentView attaches the root itself.
        val binding = OrderActionsBinding.inflate(
            LayoutInflater.from(context3),
            container,
            false
        )
        setContentView(binding.root)
        binding.actions.run {
            primary.setText(getTitleRes())
            primary.setOnClickListener { onPrimaryClick(it) }
            more.setOnClickListener { onMoreClick(it) }
        }
    }

    /**
     * The three pause and wait states share the "arrived" label. Any other value, including null,
     * falls back to the MISSION_START label.
     */
    private fun getTitleRes(): Int {
        val paymentNote = AppState.paymentNote
        return when (paymentNote) {
            "MISSION_DO" -> StringIds.mission_do
            "MISSION_START" -> StringIds.mission_start
            "MISSION_PAUSE" -> StringIds.mission_arrived
            "DRIVER_WAIT_ARE" -> StringIds.mission_arrived
            "MISSION_PAUSE_1" -> StringIds.mission_arrived
            else -> StringIds.mission_start
        }
    }

    private fun onPrimaryClick(view: View) {
        // Runs before the branch, so in MISSION_DO the order is marked complete even if the user
        // then declines the dialog.
        trackStateClick()

        if (AppState.paymentNote == "MISSION_DO") {
            val context = context3 ?: return
            val builder = MessageDialog.Builder(context).apply {
                setTitleRes(StringIds.activity_main_doneOrder_dlg_title)
                setMessageRes(StringIds.activity_main_doneOrder_dlg_msg)
                setNeutralTextRes(StringIds.cancel)
                setPositiveTextRes(StringIds.yes)
                setPositiveCallback {
                    viewModelLazy.value.completeOrderFeature.openCompleteOrder(context)
                }
            }
            builder.show()
        } else {
            launchMissionAction(view)
        }
    }

    /**
     * If logger is null, nothing is launched and null is returned.
     */
    private fun launchMissionAction(view: View) = logger?.launch {
        val orderId = AppState.currentOrderId.toLongOrNull() ?: return@launch
        if (orderId == 0L) return@launch
        // For example, "MISSION_PAUSE_1" sends StartDrive. MISSION_DO and unknown states end here
        // without a request.
        val missionStatus = when (AppState.paymentNote) {
            "MISSION_START" -> RouteStep.ArriveAtPoint
            "MISSION_PAUSE" -> RouteStep.StartDrive
            "MISSION_PAUSE_1" -> RouteStep.StartDrive
            "DRIVER_WAIT_ARE" -> RouteStep.StartDrive
            else -> return@launch
        }
        // Disabling blocks repeat taps while the request runs. The finally block re-enables the
        // view even when the request throws or the coroutine is cancelled.
        view.isEnabled = false
        try {
            viewModelLazy.value.networkStatus
                .setOrderPaymentType(orderId, missionStatus)
                .also { result ->
                    if (
                        result.universalDialog == null &&
                        !result.message.isNullOrBlank()
                    ) {
                        view.findFragmentActivity()?.showSnackbar(result.message)
                    }
                }
            val event = when (missionStatus) {
                RouteStep.ArriveAtPoint -> "inplace"
                RouteStep.StartDrive -> "drive"
                else -> null
            }
            // Called after every completed request, whether or not a snackbar was shown.
            showMessage(event)
        } finally {
            view.isEnabled = true
        }
    }

    private fun onMoreClick(view: View) {
        viewModelLazy.value.analytics.logEventWithParam("bActions", "oid", AppState.currentOrderId)

        val fm = requireActivity().supportFragmentManager
        OrderActionsPopupFragment.show(fm)
    }

    private fun trackStateClick() {
        // The three pause and wait states log the same "bGo" event. MISSION_DO marks completion
        // instead of logging, and every other state, including MISSION_START, logs "bInPlace".
        when (AppState.paymentNote) {
            "MISSION_DO" -> {
                viewModelLazy.value.orderCompletionTracker.markComplete(AppState.currentOrderId)
            }
            "MISSION_PAUSE" -> {
                viewModelLazy.value.analytics.logEventWithParam("bGo", "id_order", AppState.currentOrderId)
            }
            "DRIVER_WAIT_ARE" -> {
                viewModelLazy.value.analytics.logEventWithParam("bGo", "id_order", AppState.currentOrderId)
            }
            "MISSION_PAUSE_1" -> {
                viewModelLazy.value.analytics.logEventWithParam("bGo", "id_order", AppState.currentOrderId)
            }
            else -> {
                viewModelLazy.value.analytics.logEventWithParam("bInPlace", "id_order", AppState.currentOrderId)
            }
        }
    }

}
