/*
 * Custom LinearLayout that builds three children in declaration order: a 1dp divider, a top
 * container for the progress panel and a bottom container for one order-control view. The contents
 * of the two containers are driven by global AppState. updateController destroys the current
 * control and creates a new one, chosen by the shared-intercity flag or else the payment note. The
 * divider is shown only when a control exists. refreshPanel shows, updates or dismisses the
 * progress panel from AppState.progressStatusPanel, and clearController tears both down.
 */
package com.priravik.driver.feature.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.AppState
import app.order.actions4.OrderActionsViewHolder
import app.ordertimer2.TimeSliderView
import app.ui.widgets.dpToPx
import com.priravik.driver.ui.controls.ControlViewBase
import com.priravik.driver.ui.controls.OrderCountdownView
import com.priravik.driver.ui.controls.OrderWaitView
import com.priravik.driver.ui.controls.PrimaryActionView
import com.priravik.driver.ui.controls.ProgressPanelController
import com.priravik.driver.ui.controls.StatusActionView
import com.priravik.driver.ui.controls.start.StartOrderControl
import palette.ColorRes

class ControlGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private var currentController: ControlViewBase? = null

    private val controlState = ProgressPanelController()

    /**
     * Property initializers run in declaration order, so each addView here fixes the child order;
     * moving these declarations changes the layout.
     */
    private val divider: View = View(context).apply {
        setBackgroundColor(context.getColor(ColorRes.divider))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dpToPx(1))
        this@ControlGroup.addView(this)
    }

    private val topContainer: ViewGroup = LinearLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this@ControlGroup.addView(this)
    }

    private val bottomContainer: ViewGroup = LinearLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this@ControlGroup.addView(this)
    }

    private fun createController(): ControlViewBase? {
        // With no payment note there is no control, and updateController hides the divider.
        val paymentNote = AppState.paymentNote ?: return null

        // Several notes share a control type; any note not listed falls to null, so no control is
        // shown.
        return when (paymentNote) {
            "COURIER_ORIGIN" -> StatusActionView(bottomContainer)
            "COURIER_DEST" -> StatusActionView(bottomContainer)
            "MISSION_START" -> startOrTimeSlider()
            "MISSION_PAUSE" -> StatusActionView(bottomContainer)
            "MISSION_PAUSE_1" -> OrderCountdownView(bottomContainer)
            "MISSION_DO" -> PrimaryActionView(bottomContainer)
            "DRIVER_WAIT_ARE" -> OrderWaitView(bottomContainer)
            "COURIER_SET" -> startOrTimeSlider()
            "PICKUP_PACKAGE" -> OrderCountdownView(bottomContainer)
            "DELIVERY_ATTEMP" -> OrderCountdownView(bottomContainer)
            "MIS_DO_WAITING" -> PrimaryActionView(bottomContainer)
            "DELIVERY" -> StartOrderControl(bottomContainer)
            else -> null
        }
    }

    /**
     * Used for MISSION_START and COURIER_SET: an active driver gets StartOrderControl, any other
     * driver gets TimeSliderView.
     */
    private fun startOrTimeSlider(): ControlViewBase = if (AppState.driverActive) {
        StartOrderControl(bottomContainer)
    } else {
        TimeSliderView(bottomContainer)
    }

    fun updateController() {
        currentController?.destroy()
        // The shared-intercity check takes precedence, so the payment note is never consulted for
        // such orders.
        val newItem = if (AppState.updateStatus?.isSharedIntercityOrder() == true) {
            OrderActionsViewHolder(bottomContainer)
        } else {
            createController()
        }
        // Assigned even when null, so the next update or clear has nothing stale to destroy.
        currentController = newItem
        if (newItem != null) {
            newItem.create()
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }
    }

    fun clearController() {
        controlState.dismiss()
        currentController?.destroy()
    }

    /**
     * Reports false when no control was ever made or the last update produced none.
     */
    fun hasActiveController(): Boolean = currentController?.isCreated ?: false

    fun refreshPanel() {
        val status = AppState.progressStatusPanel

        if (status != null && status.isCorrectStatus()) {
            // The panel is attached to topContainer only once; later calls just push the new
            // status into it.
            if (!controlState.isShown()) {
                controlState.show(topContainer, context)
            }
            controlState.update(status)
        } else {
            controlState.dismiss()
        }
    }
}
