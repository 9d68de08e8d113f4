/*
 * Builds order-screen state from server order data. availableActions turns an order's closed state
 * and its 1L-valued flags into an ordered list of actions. fillOrderForm pushes one order's
 * structured info into an OrderDetailsFragment. bindArrivalNotification links an arrival button to
 * its view model: a click asks the view model to send, and the view model's visibility, enabled,
 * event and error streams drive the button and snackbars.
 */
package app.calls

import android.view.View
import app.AppState
import app.base.OrderDetailsFragment
import app.resources3.StringIds
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import com.priravik.driver.feature.main.ArrivalNotificationViewModel
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.OrderFullInfo
import databinding.ArrivalNotificationBinding
import ui.BaseViewFragment

// Actions offered for the order, depending on its state and the server flags
fun OrderFullInfo.availableActions(): List<OrderAction> = mutableListOf<OrderAction>()
    .apply {
        // Each check adds at most one action, so the list keeps the order of these checks. A flag
        // counts only when it equals 1L, and a null flags or clientInformation object leaves its
        // action out.
        if (isClosed && isReopenAllowed) {
            add(OrderAction(ActionCode.Unload))
        }
        if (flags?.isFeedbackAvailable == 1L) {
            add(OrderAction(ActionCode.Photo))
        }
        if (clientInformation?.isCallToClientAvailable == 1L) {
            add(OrderAction(ActionCode.CallToClient()))
        }
        if (clientInformation?.isClientChatSupported == 1L) {
            add(OrderAction(ActionCode.ClientChat))
        }
        if (flags?.isChatWithOperatorSupported == 1L) {
            add(OrderAction(ActionCode.OperatorChat))
        }
        if (clientInformation?.isMoneyTransferSupported == 1L) {
            add(OrderAction(ActionCode.MoneyTransferToClient))
        }
        if (flags?.isReviewSupported == 1L && isClosed) {
            add(OrderAction(ActionCode.Hold))
        }
        // Complete depends only on the order being open, so a closed order never gets it. For
        // example, an open order with every flag 1L and a contract URL yields Photo, CallToClient,
        // ClientChat, OperatorChat, MoneyTransferToClient, Complete, Pickup.
        if (!isClosed) {
            add(OrderAction(ActionCode.Complete))
        }
        if (isClosed && flags?.isFiscalizationAllowed == 1L) {
            add(OrderAction(ActionCode.Fiscalization))
        }
        if (isContractUrlNotEmpty) {
            add(OrderAction(ActionCode.Pickup))
        }
    }

/**
 * Does nothing when structInfo is null, so the form keeps what it showed before. Otherwise it
 * calls reset first so no data from a previous order remains, and calls refreshContent only after
 * every setter has run.
 */
fun OrderDetailsFragment.fillOrderForm(orderInfo: UpdateExResponse.OrderInfo) {
    orderInfo.structInfo?.let {
            reset()
            setOrderId(orderInfo.orderId)
            setShowIndex(true)
            addAddresses(it.addresses.toList())
            setTimerStart(orderInfo.driveStartTimestamp)
            // A missing additionalInfos list is passed on as an empty list.
            setAdditionalInfos(it.additionalInfos?.toList() ?: mutableListOf())
            setSubtitle(orderInfo.dateStart)
            // The first argument is true only when the order carries a price, whether or not
            // priceInfo is present.
            setPriceData(orderInfo.orderPrice != null, it.priceInfo)
            setOrderTitle(it.lengthOutInfo)
            setPurchases(it.purchases)
            setDeliveryNote(it.subInfo)
            setComment(it.clientInfo)
            setOptions(it.options.toList())
            // Adding is allowed only when the global AppState.paymentNote equals one of the two
            // listed strings; any other value gives false.
            setAddAllowed(
                    when (AppState.paymentNote) {
                        "MISSION_DO", "MIS_DO_WAITING" -> true
                        else -> false
                    }
            )
            setEditAllowed(orderInfo.isRouteEditAvailable)
            refreshContent()
    }
}

/**
 * Observers are bound to fragment.viewLifecycleOwner, so they follow the fragment's view
 * lifecycle. Each call adds a new set of observers.
 */
fun ArrivalNotificationBinding.bindArrivalNotification(fragment: BaseViewFragment, arrivalNotificationViewModel: ArrivalNotificationViewModel) {
    bArrivalNotification.setOnClickListener { v -> onArrivalButtonClick(arrivalNotificationViewModel, v) }
    arrivalNotificationViewModel.showNotify.observe(fragment.viewLifecycleOwner) { visible -> bArrivalNotification.visibility = if (visible) View.VISIBLE else View.GONE }
    arrivalNotificationViewModel.canSend.observe(fragment.viewLifecycleOwner) { enabled -> bArrivalNotification.isEnabled = enabled }
    // The event's value is ignored; every emission shows the same fixed arrival message.
    arrivalNotificationViewModel.event.observe(fragment.viewLifecycleOwner) { showSnackbar(fragment, fragment.getString(StringIds.arrivalNotificationMessage) ) }
    // Errors for which getErrorMessage returns null are dropped without any message.
    arrivalNotificationViewModel.error.observe(fragment.viewLifecycleOwner) {
        val message = getErrorMessage(fragment.requireContext(), it)
        if (message != null) {
            showSnackbar(fragment, message)
        }
    }
}

/**
 * The clicked view is not used; the handler only forwards to the view model.
 */
private fun onArrivalButtonClick(vm: ArrivalNotificationViewModel, @Suppress("UNUSED_PARAMETER") v: View) {
    vm.sendArrivalMessage()
}
