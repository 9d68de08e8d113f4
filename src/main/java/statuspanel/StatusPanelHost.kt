package statuspanel

import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import analytics.EventTracker
import app.complete_order.CompleteOrderFeature
import app.editroute.EditRouteFeature
import app.order.close.CloseOrderController
import app.order.close.CloseOrderViewModel
import app.ui.helpers.getErrorMessage
import app.ui.helpers.showSnackbar
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelSideEffect
import com.priravik.driver.feature.order.statuspanel.state.StatusPanelState
import com.priravik.driver.ui.activities.BaseActivity
import javax.inject.Provider

/**
 * Keeps this content clear of the status panel laid over its bottom: once the panel is next laid
 * out, the content's bottom padding becomes the panel's height, or 0 while the panel is hidden
 * ([state] is the panel's primary state, whose Hidden hides only its text line).
 */
fun View.attachPanelLayoutListener(panelBinding: ViewBinding, state: StatusPanelState?) {
    val content = this
    val panel = panelBinding.root
    // A gone panel is not laid out until it shows again, so its padding is cleared now.
    if (!panel.isVisible) content.updatePadding(bottom = 0)
    panel.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // One layout per state: the next state attaches its own listener.
            view.removeOnLayoutChangeListener(this)
            content.updatePadding(bottom = if (view.isVisible) view.height else 0)
        }
    })
    panel.requestLayout()
}

/**
 * Carries out a side effect the status panel asks of its screen: completing the order starts the
 * close through [CloseOrderController] on the host activity's close-order view model (the activity
 * observes its outcome); errors and messages show as a snackbar.
 */
fun Fragment.handleSideEffect(
    sideEffect: StatusPanelSideEffect,
    analytics: EventTracker,
    completeOrderFeature: CompleteOrderFeature,
    editRouteFeature: EditRouteFeature,
    orderActionViewModelProvider: Provider<CloseOrderViewModel?>
) {
    when (sideEffect) {
        is StatusPanelSideEffect.ShowCompleteOrder -> (activity as? BaseActivity)?.let { activity ->
            @Suppress("UNCHECKED_CAST")
            val viewModelProvider = orderActionViewModelProvider as Provider<CloseOrderViewModel>
            CloseOrderController(activity, analytics, completeOrderFeature, editRouteFeature, viewModelProvider).startClose()
        }
        is StatusPanelSideEffect.ShowError -> getErrorMessage(requireContext(), sideEffect.error)?.let { showSnackbar(it) }
        is StatusPanelSideEffect.ShowMessage -> showSnackbar(sideEffect.message)
    }
}
