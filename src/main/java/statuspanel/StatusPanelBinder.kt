/*
 * Ties an OrderStatusPanel's LiveData states to the views of a panel layout for as long as a
 * lifecycle owner is active. Both public entry points forward to bindPanel, which registers one
 * observer per state, and the three action buttons share bindAction. Views are looked up through
 * getPanelBinding on each update rather than held, so a null or replaced binding is tolerated.
 * panelText and actionTitle supply the text for the countdown and for buttons without their own
 * text.
 */
package statuspanel

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import app.navigation12.Screen
import app.order.actions3.OrderActionView
import app.resources3.StringIds
import com.priravik.driver.R
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.driver.feature.order.statuspanel.state.OrderStatusPanel
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelSideEffect
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelState
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelState2
import java.util.concurrent.TimeUnit

/**
 * The receiver compiles to a first parameter, so without this JVM name the extension would clash
 * with the plain bindStatusPanel below, which has the same parameter types in the same file class.
 */
@JvmName("bindStatusPanelOf")
fun OrderStatusPanel.bindStatusPanel(
    lifecycleOwner: LifecycleOwner,
    getPanelBinding: () -> ViewBinding?,
    openActions: (Screen) -> Unit,
    openSideEffect: (StatusPanelSideEffect) -> Unit = {}
) = bindPanel(this, lifecycleOwner, getPanelBinding, openActions, openSideEffect)

/**
 * Shows the panel's states in the views of layout status_panel_content inside the panel binding's
 * root (a view the layout lacks is left alone), hands the screens and side effects the panel asks
 * for to the host, and reports presses of its action buttons: a press starts the action, releasing
 * finishes it and a cancelled gesture fails it.
 */
fun bindStatusPanel(
    panel: OrderStatusPanel,
    lifecycleOwner: LifecycleOwner,
    getPanelBinding: () -> ViewBinding?,
    openActions: (Screen) -> Unit,
    openSideEffect: (StatusPanelSideEffect) -> Unit = {}
) = bindPanel(panel, lifecycleOwner, getPanelBinding, openActions, openSideEffect)

/**
 * Every call adds a further set of observers to the same LiveData, so calling it twice for one
 * lifecycle owner makes each update run twice.
 */
private fun bindPanel(
    panel: OrderStatusPanel,
    lifecycleOwner: LifecycleOwner,
    getPanelBinding: () -> ViewBinding?,
    openActions: (Screen) -> Unit,
    openSideEffect: (StatusPanelSideEffect) -> Unit
) {
    // Each lookup starts from the binding's current root. It yields null when there is no binding
    // or the layout has no view with that id, and each caller then skips its update.
    fun <V : View> find(id: Int): V? = getPanelBinding()?.root?.findViewById(id)

    // The panel is shown while its own state says so; Hidden hides only its text line.
    panel.subtitleState.read().observe(lifecycleOwner) { shown ->
        getPanelBinding()?.root?.isVisible = shown == true
    }
    // The line depends on two states, the text set from buttonsState and the primary state, so
    // both observers call this. An empty text or a HiddenState hides it, and a primary state not
    // yet set counts as not hidden.
    fun showText() = find<TextView>(R.id.statusPanelText)?.let { text ->
        text.isVisible = !text.text.isNullOrEmpty() && panel.primaryState.value !is StatusPanelState.HiddenState
    }
    panel.primaryState.read().observe(lifecycleOwner) { showText() }
    // buttonsState carries the line's content as a StatusPanelState2, mapped by panelText. A null
    // or unmatched state clears the text, and showText then hides the line.
    panel.buttonsState.read().observe(lifecycleOwner) { state ->
        find<TextView>(R.id.statusPanelText)?.text = panelText(state)
        showText()
    }
    // A null tip hides the tip line; otherwise the tip's string is shown.
    panel.iconState.read().observe(lifecycleOwner) { tip ->
        find<TextView>(R.id.statusPanelTip)?.let { text ->
            text.text = tip?.string
            text.isVisible = tip != null
        }
    }
    // The slider's range is shifted to start at 0 on the SeekBar: min 10, max 30 and progress 15
    // become max 20 and progress 5.
    panel.timerState.read().observe(lifecycleOwner) { slider ->
        val seekBar = find<SeekBar>(R.id.statusPanelSlider) ?: return@observe
        seekBar.isVisible = slider != null
        if (slider == null) return@observe
        // The previous listener holds the previous slider's min, so it is detached before max and
        // progress change, and those changes reach no listener.
        seekBar.setOnSeekBarChangeListener(null)
        seekBar.max = slider.max - slider.min
        seekBar.progress = slider.progress - slider.min
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the user's drags are reported, mapped back by adding min: with min 10, a
                // drag to 12 reports 22. Values set from state are not echoed back to the panel.
                if (fromUser) panel.setProgress(slider.min + progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }
    // Each button follows its own OrderActionView state: progressState drives the main action,
    // visibilityState the second one, and footerState the more button.
    bindAction(panel, lifecycleOwner, panel.progressState.read()) { find(R.id.statusPanelAction) }
    bindAction(panel, lifecycleOwner, panel.visibilityState.read()) { find(R.id.statusPanelSecondAction) }
    bindAction(panel, lifecycleOwner, panel.footerState.read()) { find(R.id.statusPanelMore) }
    // Null values do nothing. A value already set when bindPanel runs is handed to the host as
    // soon as the observer becomes active.
    panel.secondaryState.read().observe(lifecycleOwner) { screen -> screen?.let(openActions) }
    panel.headerState.read().observe(lifecycleOwner) { sideEffect -> sideEffect?.let(openSideEffect) }
}

@SuppressLint("ClickableViewAccessibility")
private fun bindAction(
    panel: OrderStatusPanel,
    lifecycleOwner: LifecycleOwner,
    state: LiveData<OrderActionView?>,
    getButton: () -> Button?
) {
    // A missing button skips the update.
    state.observe(lifecycleOwner) { view ->
        val button = getButton() ?: return@observe
        val action = view?.action
        button.isVisible = action != null
        // A null view, or one without an action, hides the button and leaves its text and touch
        // listener as they were.
        if (view == null || action == null) return@observe
        button.isEnabled = view.enabled
        button.text = actionTitle(button.context, action)
        // The listener is replaced on every update and captures this update's action, so a press
        // reports the action currently shown; events other than down, up and cancel are ignored.
        button.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> panel.onActionStarted(action)
                MotionEvent.ACTION_UP -> panel.onActionFinished(action)
                MotionEvent.ACTION_CANCEL -> panel.onActionFailed(action)
            }
            // Returning false leaves the event to the button, so its own pressed state and click
            // handling still run.
            false
        }
    }
}

/**
 * The auto-cancel time is in milliseconds, shown as minutes and zero-padded seconds, with seconds
 * truncated. For example, 125000 ms is 125 s and shows 2:05, while 59999 ms shows 0:59.
 */
private fun panelText(state: StatusPanelState2?): String? = when (state) {
    is StatusPanelState2.TextState -> state.value
    is StatusPanelState2.AutoCancelOrderMessage -> TimeUnit.MILLISECONDS.toSeconds(state.time).let {
        "%d:%02d".format(it / 60, it % 60)
    }
    else -> null
}

/**
 * An action's own text wins. Otherwise its code picks a string resource: the is branches match any
 * instance of that code class, the others match by equality, and any unlisted code gets
 * order_action.
 */
private fun actionTitle(context: Context, action: OrderAction): String {
    action.text?.let { return it }
    val title = when (action.code) {
        is OrderAction.ActionCode.InPlace,
        is OrderAction.ActionCode.KipInPlace,
        OrderAction.ActionCode.Arrived -> StringIds.oad_btn_confirmarrival
        OrderAction.ActionCode.Skip,
        OrderAction.ActionCode.StartMission -> StringIds.oad_btn_startorder
        OrderAction.ActionCode.WaitForCourier -> StringIds.oad_taximeter_state_title
        OrderAction.ActionCode.Confirm -> StringIds.mission_do
        OrderAction.ActionCode.Navigate -> StringIds.accept
        OrderAction.ActionCode.StructAddress -> StringIds.oap_action_route
        OrderAction.ActionCode.ClientChat -> StringIds.oad_normalmode_button_sendpush
        is OrderAction.ActionCode.CallToClient -> StringIds.oad_title_callclient
        OrderAction.ActionCode.Rate -> StringIds.orderActions
        is OrderAction.ActionCode.EditOptions -> R.string.order_action_delivery_options
        else -> StringIds.order_action
    }
    // The when yields a resource id, so a title is resolved here in the button's context.
    return context.getString(title)
}

/** A LiveData is only read here, so one of a narrower type serves as one of the wider type. */
@Suppress("UNCHECKED_CAST")
private fun <T> LiveData<out T>.read(): LiveData<T> = this as LiveData<T>
