/*
 * Connects an order detail screen to OrderDetailViewModel2 and drives its button bar and dialogs.
 * observeViewModel subscribes to the view model's LiveData streams and turns loading flags,
 * errors, navigation targets and dialog events into view changes. bindOrderActions picks one
 * button layout from the order's zone type and attaches click handlers. Most handlers and dialog
 * confirm callbacks call back into the view model, whose events then return through the observers.
 * Every function here works on one shared OrderDetailButtons binding, and observeViewModel reads
 * viewLifecycleOwner, so it must run only after the fragment's view exists.
 */
package com.priravik.driver.feature.order.detail

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener as setResultListener
import app.AppState
import app.applyBoldFontDefault
import app.applyRegularFontDefault
import app.activity.finishWithOkData
import app.analytics.OrderTracker
import app.analytics.orders.MessageDialog
import app.analytics.orders.OrderAnalytics
import app.analytics4.StatusEventReporter
import app.contracts.UiEvent
import app.driver.model.OrderTab
import app.driver2.NumberFormatter
import app.model.Language
import app.navigation12.Screen
import app.navigation12.ScreenNavigator
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.lanlanor.PushEvents
import app.resources3.StringIds
import dimens.DimenIds
import app.ui.extensions.navigateIfDestinationExists
import app.ui.helpers.fitTextToSize
import app.ui.helpers.getErrorMessage
import app.ui.helpers.openUrlInBrowser
import app.ui.helpers.showSnackbar as showSnack
import com.quararo.feedback.CreateFeedbackFlow
import com.quararo.web.WebViewLauncher
import com.priravik.driver.widget.edittext.FormatEditText
import com.priravik.remote.dto.Car
import com.priravik.remote.dto.order.OrderFullInfo
import device.showKeyboard
import java.util.Locale
import order.analytics.OrderParams
import binding.OrderDetailButtons

// Subscribes the order screen to the view model's state and events.
internal fun Fragment.observeViewModel(
    viewModel: OrderDetailViewModel2,
    bar: ProgressBar?,
    vOrderButtons: OrderDetailButtons,
    analytics: OrderTracker,
    appEvent: PushEvents
) {
    // The result bundle is read with getInt, which returns 0 when the key is absent, so a result
    // without a code still reaches onActionSelected, with 0.
    setResultListener("actions_result") { _, data: Bundle ->
        val code = data.getInt("selected_action_code")
        viewModel.onActionSelected(code)
    }
    // A null bar is allowed, and the loading flag is then ignored.
    viewModel.loadingLive.observe(viewLifecycleOwner) { show ->
        bar?.visibility = if (show) View.VISIBLE else View.GONE
    }
    // This one flag enables or disables seven buttons together, across the statistics, main
    // actions, request and auction groups, whether or not they are visible.
    viewModel.loadingMapped.observe(viewLifecycleOwner) { enable ->
        vOrderButtons.bStatistics.isEnabled = enable
        vOrderButtons.mainActions.actions.isEnabled = enable
        vOrderButtons.mainActions.mainAction.isEnabled = enable
        vOrderButtons.request.requestOrder.isEnabled = enable
        vOrderButtons.request.cancelRequest.isEnabled = enable
        vOrderButtons.auction.recommendedPrice.isEnabled = enable
        vOrderButtons.auction.customPrice.isEnabled = enable
    }
    // getErrorMessage can yield null, and then no snackbar is shown for that error.
    viewModel.error.observe(viewLifecycleOwner) { e ->
        val msg = requireContext().getErrorMessage(e)
        msg?.let {
            showSnack(it)
        }
    }
    viewModel.messageEvents.observe(viewLifecycleOwner) { message ->
        showSnack(message)
    }
    // Accepting an order closes the whole host activity, not just this fragment.
    viewModel.orderAcceptedEvents.observe(viewLifecycleOwner) {
        val activity = requireActivity()
        activity.finish()
    }
    // Two screen types are handled here, and any other Screen goes to ScreenNavigator. For
    // feedback, missing organization and base ids are sent as 0L.
    viewModel.actionEvents.observe(viewLifecycleOwner) { screen ->
        when (screen) {
            is Screen.FeedbackTypeList -> navigateIfDestinationExists(
                OrderDetailActions.toCreateFeedback(
                    CreateFeedbackFlow.FromOrder,
                    screen.organizationId ?: 0L,
                    screen.baseId ?: 0L,
                    screen.organizationName
                )
            )
            is Screen.ExternalBrowser -> {
                // A null or blank URL, for example "" or "  ", leaves uri null, and the handler
                // returns without opening anything.
                val url = screen.url ?: ""
                val uri = if (url.isBlank()) {
                    null
                } else {
                    Uri.parse(url)
                }
                if (uri == null) {
                    return@observe
                }
                val context = requireContext()
                // If the browser cannot be opened, the trailing lambda shows a localized error
                // snackbar on this fragment.
                context.openUrlInBrowser(url) {
                    val msg = getString(StringIds.openUrlError)
                    this@observeViewModel.showSnack(msg)
                }
            }
            else -> ScreenNavigator.navigate(requireActivity(), screen)
        }
    }

    // Unlike the snackbar observers above, price events are posted as a TextMessage effect through
    // PushEvents. The event's own value is not used, only the fixed string.
    viewModel.priceEvents.observe(viewLifecycleOwner) {
        appEvent.postEffect(
            UiEvent.TextMessage(
                getString(StringIds.priceEventMessage)
            )
        )
    }
    // The pair holds the order id and the message text. They go back to the caller as the
    // activity's OK result under two fixed keys, and the activity then finishes.
    viewModel.sendEvents.observe(viewLifecycleOwner) { pair ->
        val (orderId, text) = pair
        val activity = requireActivity()
        activity.finishWithOkData(
            "requested_order_id" to orderId,
            "requested_order_message" to text
        )
    }
    // Each event subtype listed opens its own dialog. Only ShowCarsEvent and ShowOrderEvent carry
    // data into their dialog: the car list, or the order and a price message.
    viewModel.priceEndIconEvents.observe(viewLifecycleOwner) {
        when (it) {
            is OrderDetailViewModel2.OrderDetailEvent.ClearEvent -> showSecondDialog(viewModel)
            is OrderDetailViewModel2.OrderDetailEvent.EmptyEvent -> showFirstDialog(viewModel, analytics)
            is OrderDetailViewModel2.OrderDetailEvent.ShowCarsEvent -> showCarPicker(
                viewModel,
                it.cars
            )
            is OrderDetailViewModel2.OrderDetailEvent.ShowOrderEvent -> showMessageDialog(
                viewModel,
                analytics,
                it.orderInfo,
                it.message
            )
            is OrderDetailViewModel2.OrderDetailEvent.ResetEvent -> showThirdDialog(viewModel)
            is OrderDetailViewModel2.OrderDetailEvent.HideEvent -> showFourthDialog(viewModel)
        }
    }
}

// Shows the button set that fits the order's zone type.
internal fun Fragment.bindOrderActions(
    viewModel: OrderDetailViewModel2,
    vOrderButtons: OrderDetailButtons,
    orderAnalytics: OrderTracker,
    webFeature: WebViewLauncher,
    orderInfo: OrderFullInfo,
    currencySymbol: String
) {
    // MY_CLOSED, MY_ADVANCE and ACTIVE each get their own binder. Every other tab value falls
    // through to the auction and request layout.
    when (OrderTab.fromCode(orderInfo.zoneType)) {
        OrderTab.MY_CLOSED -> showStatisticsActions(vOrderButtons, orderAnalytics, webFeature, orderInfo)
        OrderTab.MY_ADVANCE -> bindAuctionButtons(viewModel, vOrderButtons, orderAnalytics, orderInfo)
        OrderTab.ACTIVE -> bindActiveOrderButtons(viewModel, vOrderButtons, orderInfo)
        else -> bindAuctionState(
            viewModel,
            vOrderButtons,
            orderAnalytics,
            orderInfo,
            currencySymbol
        )
    }
}

/**
 * Handles ACTIVE-tab orders. Missing flags count as not active, because `== true` is false for
 * null.
 */
private fun Fragment.bindActiveOrderButtons(
    viewModel: OrderDetailViewModel2,
    vOrderButtons: OrderDetailButtons,
    orderInfo: OrderFullInfo
) {
    // When the order is already active, the main actions group and the request button are hidden,
    // and no click handler is attached.
    if (orderInfo.flags?.isActiveOrder == true) {
        getMainActionsLayout(vOrderButtons).visibility = View.GONE
        getRequestOrderButton(vOrderButtons).visibility = View.GONE
    } else {
        // In this branch the request button is relabelled to check the order status, and a click
        // calls confirmOrder rather than the request flow.
        getRequestLayout(vOrderButtons).visibility = View.VISIBLE
        getRequestOrderButton(vOrderButtons).visibility = View.VISIBLE
        getRequestOrderButton(vOrderButtons).text = getString(StringIds.checkOrderStatus)
        getRequestOrderButton(vOrderButtons).setOnClickListener {
            viewModel.confirmOrder()
        }
    }
}

/**
 * Handles MY_ADVANCE orders. The main action calls requestOrderAccept() with no argument, while
 * the confirmation dialog from ClearEvent calls it with true.
 */
private fun Fragment.bindAuctionButtons(
    viewModel: OrderDetailViewModel2,
    vOrderButtons: OrderDetailButtons,
    orderAnalytics: OrderTracker,
    orderInfo: OrderFullInfo
) {
    getMainActionsLayout(vOrderButtons).visibility = View.VISIBLE
    getMainActionButton(vOrderButtons).setText(StringIds.mainAction)
    getMainActionButton(vOrderButtons).setOnClickListener {
        viewModel.requestOrderAccept()
    }
    getMainActionButton(vOrderButtons).applyBoldFontDefault(getActionsButton(vOrderButtons))
    // Both the main and the actions buttons get the same pixel value from one dimension resource.
    val padding = resources.getDimensionPixelSize(DimenIds.actionButtonTextSize)
    getMainActionButton(vOrderButtons).fitTextToSize(padding)
    getActionsButton(vOrderButtons).fitTextToSize(padding)
    // Reports CompletedOrderKind and opens the actions screen for the order. A missing orderId is
    // sent as 0L both to analytics and to navigation.
    getActionsButton(vOrderButtons).setOnClickListener {
        orderAnalytics.reportActions(
            orderInfo.orderId ?: 0L,
            OrderTracker.OrderKind.CompletedOrderKind
        )
        navigateIfDestinationExists(
            OrderDetailActions.toActions(orderInfo.orderId ?: 0L)
        )
    }
}

/**
 * Default binder: it shows the request group and chooses between request and cancel-request
 * buttons by isRequested.
 */
private fun Fragment.bindAuctionState(
    viewModel: OrderDetailViewModel2,
    vOrderButtons: OrderDetailButtons,
    orderAnalytics: OrderTracker,
    orderInfo: OrderFullInfo,
    currencySymbol: String
) {
    getRequestLayout(vOrderButtons).visibility = View.VISIBLE
    // The auction info icon and text are shown only for a non-blank request title. A null or blank
    // title leaves them as they were.
    orderInfo.auction?.requestTitle?.takeIf {
        it.isNotBlank()
    }?.let { message ->
        getAuctionInfoIcon(vOrderButtons).visibility = View.VISIBLE
        getAuctionInfoText(vOrderButtons).visibility = View.VISIBLE
        getAuctionInfoText(vOrderButtons).text = message
        getAuctionInfoText(vOrderButtons).applyRegularFontDefault()
    }
    // Only one of the two request buttons is visible at a time. A requested order shows cancel,
    // and any other order shows request.
    if (orderInfo.isRequested) {
        getCancelRequestButton(vOrderButtons).setOnClickListener {
            showConfirmCancelDialog(viewModel, orderAnalytics, orderInfo)
        }
        getRequestOrderButton(vOrderButtons).visibility = View.GONE
        getCancelRequestButton(vOrderButtons).visibility = View.VISIBLE
        getCancelRequestButton(vOrderButtons).applyBoldFontDefault()
    } else {
        // Auction orders put the price string into the request label through a format string.
        // Non-auction orders get the plain label.
        getRequestOrderButton(vOrderButtons).text = when {
            orderInfo.auction != null -> getString(
                StringIds.requestOrderWithPrice,
                orderInfo.priceDetailsBlock?.priceInfo?.priceString
            )
            else -> getString(StringIds.requestOrder)
        }
        getRequestOrderButton(vOrderButtons).setOnClickListener {
            // Analytics are sent before loadOrderDetails is called, with the client flag false and
            // order params built with false.
            orderAnalytics.reportRequest(
                orderInfo.orderId ?: 0L,
                false,
                OrderAnalytics.isRecentOrder(orderInfo.orderId),
                orderInfo.geoInformationBlock?.getTimeToOrder(),
                OrderParams.buildOrderParams(orderInfo, false)
            )
            viewModel.loadOrderDetails()
        }
        // The recommended price block appears only when the auction has a non-empty price list, so
        // showRecommendedPrices can always read a first element.
        orderInfo.auction?.recommendedPrices?.takeIf {
            it.isNotEmpty()
        }?.let { order ->
            showRecommendedPrices(
                viewModel,
                vOrderButtons,
                order,
                currencySymbol
            )
        }
        getCancelRequestButton(vOrderButtons).visibility = View.GONE
        getRequestOrderButton(vOrderButtons).visibility = View.VISIBLE
        getRequestOrderButton(vOrderButtons).applyBoldFontDefault()
    }
}

/**
 * Only the positive button has a callback. Declining just closes the dialog, with no analytics and
 * no reload.
 */
private fun Fragment.showConfirmCancelDialog(
    viewModel: OrderDetailViewModel2,
    analytics: OrderTracker,
    orderInfo: OrderFullInfo
) {
    MessageDialog.Builder(requireContext())
        .setTitleRes(StringIds.requestDialogTitle)
        .setMessageRes(StringIds.cancelRequestMessage)
        .setPositiveTextRes(StringIds.dialogConfirm)
        .setPositiveCallback {
            // A missing orderId is reported as 0, and after reporting, reloadOrderStatus is
            // called.
            analytics.reportCancelRequest(
                orderInfo.orderId ?: 0,
                isClient = false
            )
            viewModel.reloadOrderStatus()
        }
        .setNeutralTextRes(StringIds.dialogDecline)
        .show()
}

/**
 * These accessors only map binding paths to views, so a layout change needs edits in one place.
 */
private fun getRequestLayout(vOrderButtons: OrderDetailButtons): View {
    return vOrderButtons.request.root
}

private fun getAuctionLayout(vOrderButtons: OrderDetailButtons): View {
    return vOrderButtons.auction.root
}

private fun getMainActionsLayout(vOrderButtons: OrderDetailButtons): View {
    return vOrderButtons.mainActions.root
}

private fun getAuctionInfoIcon(vOrderButtons: OrderDetailButtons): ImageView {
    return vOrderButtons.auction.icAuctionInfo
}

private fun getCustomPriceButton(vOrderButtons: OrderDetailButtons): Button {
    return vOrderButtons.auction.customPrice
}

private fun getCancelRequestButton(vOrderButtons: OrderDetailButtons): Button {
    return vOrderButtons.request.cancelRequest
}

private fun getAuctionInfoText(vOrderButtons: OrderDetailButtons): TextView {
    return vOrderButtons.auction.auctionInfoText
}

private fun getAuctionDivider(vOrderButtons: OrderDetailButtons): View {
    return vOrderButtons.auctionDivider
}

private fun getActionsButton(vOrderButtons: OrderDetailButtons): Button {
    return vOrderButtons.mainActions.actions
}

private fun getStatisticsButton(vOrderButtons: OrderDetailButtons): Button {
    return vOrderButtons.bStatistics
}

private fun getRequestOrderButton(vOrderButtons: OrderDetailButtons): Button {
    return vOrderButtons.request.requestOrder
}

private fun getRecommendedPriceButton(vOrderButtons: OrderDetailButtons): Button {
    return vOrderButtons.auction.recommendedPrice
}

private fun getMainActionButton(vOrderButtons: OrderDetailButtons): Button {
    return vOrderButtons.mainActions.mainAction
}

/**
 * Handles MY_CLOSED orders. The request button is reused as an order actions button, and the
 * statistics button depends on statisticsUrl.
 */
private fun Fragment.showStatisticsActions(
    vOrderButtons: OrderDetailButtons,
    orderAnalytics: OrderTracker,
    webFeature: WebViewLauncher,
    orderInfo: OrderFullInfo
) {
    getRequestLayout(vOrderButtons).visibility = View.VISIBLE
    // A null URL makes `isBlank()` null, and `null != false` is true, so it is hidden. A blank URL
    // gives true and is hidden. Only a non-blank URL gives false and shows the button.
    getStatisticsButton(vOrderButtons).visibility = if (orderInfo.statisticsUrl?.isBlank() != false) {
        View.GONE
    } else {
        View.VISIBLE
    }
    getCancelRequestButton(vOrderButtons).visibility = View.GONE
    getRequestOrderButton(vOrderButtons).visibility = View.VISIBLE
    getRequestOrderButton(vOrderButtons).setText(StringIds.orderActions)
    getRequestOrderButton(vOrderButtons).applyBoldFontDefault(
        getStatisticsButton(vOrderButtons)
    )
    // Same analytics kind and destination as the actions button in bindAuctionButtons.
    getRequestOrderButton(vOrderButtons).setOnClickListener {
        orderAnalytics.reportActions(
            orderInfo.orderId ?: 0L,
            OrderTracker.OrderKind.CompletedOrderKind
        )
        navigateIfDestinationExists(
            OrderDetailActions.toActions(orderInfo.orderId ?: 0L)
        )
    }
    getStatisticsButton(vOrderButtons).setOnClickListener {
        // The stats event is reported before the URL check, so it is sent even when statisticsUrl
        // is null and nothing opens.
        orderAnalytics.reportOrderStats(StatusEventReporter.createDriveStatus(AppState.paymentNote))
        val activity = requireActivity()
        val url = orderInfo.statisticsUrl ?: return@setOnClickListener
        webFeature.open(activity, url, null, false, false)
    }
}

/**
 * Shows the auction block with the first recommended price on one button and a custom price button
 * beside it. The info icon is hidden, and the info text is replaced by the recommended prices
 * title.
 */
private fun Fragment.showRecommendedPrices(
    viewModel: OrderDetailViewModel2,
    vOrderButtons: OrderDetailButtons,
    order: List<String>,
    currencySymbol: String
) {
    getAuctionLayout(vOrderButtons).visibility = View.VISIBLE
    getAuctionDivider(vOrderButtons).visibility = View.VISIBLE
    getAuctionInfoIcon(vOrderButtons).visibility = View.GONE
    getAuctionInfoText(vOrderButtons).visibility = View.VISIBLE
    getAuctionInfoText(vOrderButtons).text = getString(StringIds.recommendedPricesTitle)
    // The first list entry is formatted with the currency symbol through AppState. For example,
    // with order = ["500", "650"], "500" becomes the button label.
    val firstPrice = AppState.getSumWithCurrency(requireContext(), order.firstOrNull(), currencySymbol)
    val locale = Locale.getDefault()
    val appLocale = Language.fromLocale(locale)
    // The device's default locale is mapped to an app Language. For Persian, the formatted price's
    // digits are converted with NumberFormatter before display.
    getRecommendedPriceButton(vOrderButtons).text = if (appLocale.isPersian) {
        NumberFormatter().toPersianDigits(firstPrice)
    } else {
        firstPrice
    }
    getRecommendedPriceButton(vOrderButtons).setOnClickListener {
        onRecommendedPriceClick(viewModel, order, it)
    }
    getCustomPriceButton(vOrderButtons).setOnClickListener {
        onCustomPriceClick(viewModel, order, it)
    }
    getAuctionInfoText(vOrderButtons).applyBoldFontDefault()
    getRecommendedPriceButton(vOrderButtons).applyBoldFontDefault(
        getCustomPriceButton(vOrderButtons)
    )
}

/**
 * The recommended price click passes the first list entry as the message to loadOrderDetails.
 */
private fun onRecommendedPriceClick(
    viewModel: OrderDetailViewModel2,
    it: List<String>,
    view: View
) {
    viewModel.loadOrderDetails(message = it.firstOrNull())
}

private fun Fragment.onCustomPriceClick(
    viewModel: OrderDetailViewModel2,
    it: List<String>,
    view: View
) {
    // The second list entry is used to prefill the custom price dialog. With ["500", "650"] the
    // dialog starts at "650", and with ["500"] getOrNull(1) is null, so it starts empty.
    showCustomPriceDialog(viewModel, it.getOrNull(1))
}

private fun Fragment.showFirstDialog(
    viewModel: OrderDetailViewModel2,
    analytics: OrderTracker
) {
    // The analytics event fires as soon as the dialog is shown, before the user confirms or
    // declines.
    analytics.reportWorkPreorder()
    MessageDialog.Builder(requireContext())
        .setTitleRes(StringIds.confirmationTitle)
        .setMessageRes(StringIds.toggleCarStatusMessage)
        .setPositiveTextRes(StringIds.dialogConfirm)
        .setPositiveCallback {
            viewModel.toggleCarStatus(true)
        }
        .setNeutralTextRes(StringIds.dialogDecline)
        .show()
}

private fun Fragment.showSecondDialog(viewModel: OrderDetailViewModel2) {
    MessageDialog.Builder(requireContext())
        .setTitleRes(StringIds.confirmationTitle)
        .setMessageRes(StringIds.acceptOrderMessage)
        .setPositiveTextRes(StringIds.dialogConfirm)
        .setPositiveCallback {
            viewModel.requestOrderAccept(true)
        }
        .setNeutralTextRes(StringIds.dialogDecline)
        .show()
}

private fun Fragment.showThirdDialog(viewModel: OrderDetailViewModel2) {
    MessageDialog.Builder(requireContext())
        .setMessageRes(StringIds.cancelOrderMessage)
        .setPositiveTextRes(StringIds.dialogConfirm)
        .setPositiveCallback {
            viewModel.confirmCancelOrder(true)
        }
        .setNeutralTextRes(StringIds.dialogDecline)
        .show()
}

private fun Fragment.showFourthDialog(viewModel: OrderDetailViewModel2) {
    MessageDialog.Builder(requireContext())
        .setMessageRes(StringIds.driverStatusMessage)
        .setPositiveTextRes(StringIds.dialogConfirm)
        .setPositiveCallback {
            viewModel.setDriverStatus(true)
        }
        .setNeutralTextRes(StringIds.dialogDecline)
        .show()
}

/**
 * Reports an analytics event, then shows a request confirmation. Its text is a localized prefix, a
 * newline and order.confirmMessage.
 */
private fun Fragment.showMessageDialog(
    viewModel: OrderDetailViewModel2,
    analytics: OrderTracker,
    order: OrderFullInfo,
    price: String?
) {
    analytics.reportCoutCm()
    val message = StringBuilder()
        .append(getString(StringIds.requestConfirmPrefix))
        .append("\n")
        .append(order.confirmMessage)
    MessageDialog.Builder(requireContext())
        .setTitleRes(StringIds.requestDialogTitle)
        .setMessage(message.toString())
        .setPositiveTextRes(StringIds.dialogRequest)
        .setPositiveCallback {
            // On confirmation the price from ShowOrderEvent is passed on with the true flag.
            viewModel.loadOrderDetails(true, price)
        }
        .setNeutralTextRes(StringIds.dialogCancel)
        .show()
}

private fun Fragment.showCustomPriceDialog(
    viewModel: OrderDetailViewModel2,
    price: String?
) {
    // builder stays null until the dialog is built below, and the watcher's safe call makes text
    // changes before that do nothing.
    var builder: MessageDialog? = null
    val view = layoutInflater.inflate(XmlIds.customPriceDialog, null)
    val editText = view.findViewById<FormatEditText>(IdIds.priceEditText).apply {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The positive button is marked busy whenever the field is null or blank. It
                // starts disabled, and typing a non-blank price lifts the busy state.
                builder?.setPositiveBusy(editable?.toString().isNullOrBlank())
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) = Unit

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

        })
    }
    // The watcher is installed before builder is assigned. builder is assigned before rawText is
    // set below, so a text-change callback from that assignment can reach the dialog instead of
    // the null builder.
    builder = MessageDialog.Builder(requireContext())
        .setTitleRes(StringIds.customPriceTitle)
        .setCustomView(view)
        .setNeutralTextRes(StringIds.dialogCancel)
        .setPositiveTextRes(StringIds.dialogSubmitPrice)
        .setPositiveDisabled(true)
        .setPositiveCallback {
            // The submitted price is the field's rawText, read when the user confirms.
            viewModel.loadOrderDetails(message = editText.rawText)
        }
        .show()

    // A null prefill price becomes an empty field. Focus and the keyboard follow, so the user can
    // type at once.
    editText.rawText = price ?: ""
    editText.requestFocus()
    editText.showKeyboard()
}

/**
 * Each row shows the car's autoName, and a null name appears as an empty row. The list is built by
 * mapping cars in order, so row positions follow the cars list.
 */
private fun Fragment.showCarPicker(viewModel: OrderDetailViewModel2, cars: List<Car>) {
    MessageDialog.Builder(requireContext())
        .setTitleRes(StringIds.chooseCarTitle)
        .setItemsList(cars.map { it.autoName ?: "" })
        .setItemClickListener {
            onCarSelected(cars, viewModel, it)
        }
        .setNeutralTextRes(StringIds.dialogCancel)
        .show()
}

private fun onCarSelected(
    cars: List<Car>,
    viewModel: OrderDetailViewModel2,
    view: View
) {
    // The clicked view's tag is taken as an Int index into cars, and that car is sent with
    // requestOrderWithCar.
    val index = view.tag as Int
    val car = cars[index]
    viewModel.requestOrderWithCar(car)
}
