/*
 * Builds the order-start control panel by inflating StartBinding and wiring LiveData from
 * AutoArrivalState to a time-interval widget, the main action button and the call button.
 * createView has to run first, because it sets the content view and registers every observer
 * against viewLifecycleOwner. Each order emission rebuilds both button listeners, so a click
 * always uses the order delivered by the latest emission. The status is read fresh at each bind
 * rather than observed, and removeViews stops the cached sound strategy.
 */
package com.priravik.driver.ui.controls.start

import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.OrderTracker
import app.main.StatusBannerPresenter
import app.media.StrategyCatalog
import app.orderdetail.PluralIds
import app.resources3.StringIds
import app.ui.helpers.findFragmentActivity
import app.ui.helpers.showSnackbar
import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment
import com.priravik.driver.ui.controls.ControlViewBase
import com.priravik.driver.ui.controls.ControlsComponent
import com.priravik.driver.ui.controls.formatDuration
import com.priravik.driver.ui.listener.InPlaceClickListener
import com.priravik.driver.ui.listener.TimeActiveClick
import com.priravik.remote.dto.UpdateExResponse
import databinding.StartBinding
import solnelio.AutoArrivalState
import app.TypefaceHelper
import java.util.Locale

class StartOrderControl(viewGroup: ViewGroup) :
    ControlViewBase(viewGroup) {

    /**
     * Lazy, so deps is read only on first use, after the base class is set up.
     */
    private val viewModel: AutoArrivalState by lazy { deps.value.autoArrivalState }

    override fun createView() {
        super.createView()
        val binding = StartBinding.inflate(inflater, container, false)
        with(binding) {
            setContentView(root)
            observeStartState()
            // The banner receives the status as it stands at creation time.
            StatusBannerPresenter.showStatus(actions.mainAction, viewModel.status)
            bindMainButton()
        }

    }

    override fun removeViews() {
        super.removeViews()
        deps.value.soundManager.stopSound(StrategyCatalog.CachedStrategy)
    }

    private fun StartBinding.bindMainButton() {
        // The title is uppercased with the device locale; if status, mainButton or title is null,
        // the generic start string is used instead.
        actions.mainAction.text = viewModel.status?.mainButton?.title?.uppercase(Locale.getDefault())
            ?: getString(StringIds.start)
        TypefaceHelper.applyBoldFontDefault(actions.callButton, actions.mainAction)

        // A null order disables both buttons, but their click listeners are still replaced.
        viewModel.orderLiveData.observe(viewLifecycleOwner) {
            bindCallButton(it)
            bindMainActionListener(it)
        }
    }

    private fun StartBinding.bindMainActionListener(it: UpdateExResponse.OrderInfo?) {
        actions.mainAction.isEnabled = it != null
        val vm = viewModel.status
        val component = deps.value

        // The checks run in order, so isDeliveryOrderStart wins when several flags are true, and a
        // null status falls back to the "in-start-point" behaviour.
        val listener: View.OnClickListener = if (vm == null) {
            InPlaceClickListener(component, it, "in-start-point")
        } else {
            if (vm.isDeliveryOrderStart) {
                CallClientClickListener(component, it, "delivery")
            } else if (vm.isCourierOrderStart) {
                InPlaceClickListener(component, it, "pickup-package")
            } else if (vm.isCourierOrderProcess) {
                InPlaceClickListener(component, it, "in-destination")
            } else {
                InPlaceClickListener(component, it, "in-start-point")
            }
        }

        actions.mainAction.setOnClickListener(listener)
    }

    private fun StartBinding.bindCallButton(orderInfo: UpdateExResponse.OrderInfo?) {
        actions.callButton.isEnabled = orderInfo != null
        // The captured order is null-checked again inside the click, so nothing happens for a null
        // order even if the button was left enabled.
        actions.callButton.setOnClickListener {
            if (orderInfo != null) {
                deps.value.orderTracker.reportActions(orderInfo.orderId, OrderTracker.OrderKind.PendingOrderKind)
                val manager = fragmentManager.supportFragmentManager
                OrderActionsPopupFragment.show(manager)
            }
        }
    }

    private fun StartBinding.observeStartState() {
        viewModel.autoArrivalLiveData.observe(viewLifecycleOwner) {
            // While auto-arrival is true, tapping the interval triggers TimeActiveClick; false
            // clears the listener so the widget ignores taps.
            if (it) {
                timeIntervalLayout.timeInterval.setOnClickListener(TimeActiveClick(deps.value))
            } else {
                timeIntervalLayout.timeInterval.setOnClickListener(null)
            }
        }
        viewModel.timerLiveData.observe(viewLifecycleOwner) {
            // Idle and any state not matched here both hide the widget.
            when (it) {
                is ArrivalTimeState.Idle -> hideTimeInterval()
                is ArrivalTimeState.Running -> showCostHtml(it)
                is ArrivalTimeState.LongConnectClientMessage -> showDistanceInterval(it)
                is ArrivalTimeState.Expired -> showTimeInterval(it.text)
                else -> {
                    hideTimeInterval()
                }
            }
        }
    }

    private fun StartBinding.showDistanceInterval(progress: ArrivalTimeState.LongConnectClientMessage) {
        timeIntervalLayout.timeInterval.setProgressText(getString(StringIds.arrive), progress.percent)
        timeIntervalLayout.timeInterval.isVisible = true
    }

    private fun StartBinding.showCostHtml(running: ArrivalTimeState.Running) {
        val vm = viewModel.status
        // A null status counts as a non-delivery order.
        val isDeliveryStart = vm?.isDeliveryOrderStart ?: false
        val isDelivery = vm?.isDeliveryStatus ?: false
        val dur = formatDuration(running.arrivalTime)
        val dur1: String = getString(PluralIds.times_duration, dur)

        // Delivery start outranks the delivery status; for example, with both flags true the
        // delivery trip-to-start format is used.
        val resid = if (isDeliveryStart) {
            StringIds.w_trip_to_start_time_left_format_delivery
        } else if (isDelivery) {
            StringIds.wait_for_client_delivery
        } else {
            StringIds.txt_for_time_waiting
        }
        // The pluralised duration is put into the chosen resource, and the result is parsed as
        // HTML so markup in the resource is rendered.
        val txt = Html.fromHtml(getString(resid, dur1))
        timeIntervalLayout.timeInterval.setProgressText(txt, running.percent)
        timeIntervalLayout.timeInterval.isVisible = true
    }

    private fun StartBinding.showTimeInterval(timeText: String?) {
        val vm = viewModel.status
        val isDeliveryStart = vm?.isDeliveryOrderStart ?: false
        val isDelivery = vm?.isDeliveryStatus ?: false

        // A null or blank text is replaced by a default message chosen by the delivery flags, and
        // progress is fixed at 100.0 so the bar shows full.
        val txt: String = if (timeText.isNullOrBlank()) {
            if (isDeliveryStart || isDelivery) {
                getString(StringIds.w_trip_start_delivery)
            } else {
                getString(StringIds.mark_arrived)
            }
        } else {
            timeText
        }
        timeIntervalLayout.timeInterval.setProgressText(txt, 100.0)
        timeIntervalLayout.timeInterval.isVisible = true
    }

    private fun StartBinding.hideTimeInterval() {
        // isGone collapses the widget's layout space rather than only hiding it.
        timeIntervalLayout.timeInterval.isGone = true
    }

    /**
     * Holds the order captured when the listener was bound; a null order shows an error snackbar
     * when an activity is found, otherwise it launches order editing with the id, behaviour and
     * call-to-client flag.
     */
    private class CallClientClickListener (
        private val deps: ControlsComponent,
        private val orderInfo: UpdateExResponse.OrderInfo?,
        private val behaviour: String
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if(orderInfo == null) {
                v.findFragmentActivity()?.showSnackbar(v.context.getString(StringIds.error_next_delivery_processing))
            } else {
                deps.editOrderLauncher.launch(v.context, orderInfo.orderId, behaviour, orderInfo.isAvailableCallToClient)
            }
        }
    }

}
