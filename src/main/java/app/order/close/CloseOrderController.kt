/*
 * Runs the order-closing flow on an activity. startClose asks the view model to check the current
 * order. observeViewModel connects the view model's LiveData outputs to the progress indicator,
 * error toasts, snackbars and dialogs. Events reach those dialogs only through the observers that
 * observeViewModel registers. A waypoint offers to add it to the order or to edit the route, a
 * null offers only route editing, and a close event opens order completion.
 */
package app.order.close

import analytics.EventTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.orders.MessageDialog
import app.editroute.EditRouteFeature
import app.complete_order.CompleteOrderFeature
import app.resources3.StringIds
import app.ui.helpers.showErrorToast
import app.ui.helpers.showSnackbar
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.WaypointResponse
import javax.inject.Provider

class CloseOrderController(
    activity: BaseActivity,
    analytics: EventTracker,
    completeOrderFeature: CompleteOrderFeature,
    editRouteFeature: EditRouteFeature,
    viewModelProvider: Provider<CloseOrderViewModel>
) {
    private val activity: BaseActivity = activity
    private val analyticsLogger: EventTracker = analytics
    private val completeOrderFeature: CompleteOrderFeature = completeOrderFeature
    private val editRouteFeature: EditRouteFeature = editRouteFeature

    // Activity-scoped view model created through the injected provider.
    private val viewModel: CloseOrderViewModel by ViewModelLazy(
        CloseOrderViewModel::class,
        { activity.viewModelStore },
        {
            // The factory ignores modelClass and extras and always returns the provider's instance
            // cast to T, so it only fits CloseOrderViewModel. The activity's store keeps that
            // instance, so the provider is used only when the store has none yet.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    return viewModelProvider.get() as T
                }
            }
        },
        { activity.defaultViewModelCreationExtras }
    )


    /**
     * The positive button calls addAddressToOrder, which saves the point and then emits the close
     * event observed below. The neutral button opens route editing instead.
     */
    private fun showSinglePointConfirm(point: WaypointResponse) {
        analyticsLogger.logEvent("wCloseOderWithOnePoint")
        MessageDialog.Builder(activity).run {
            // The message is filled in with the suggested point's main address.
            setMessage(activity.getString(StringIds.closeOrderWithOnePointMessage, point.mainAddress))
            setPositiveTextRes(StringIds.closeOrderWithOnePointConfirm)
            setPositiveCallback {
                viewModel.addAddressToOrder(point)
            }
            setNeutralTextRes(StringIds.closeOrderWithOnePointEditRoute)
            setNeutralCallback {
                // The last flag tells route editing it was opened from closing an order, so it may
                // complete it.
                editRouteFeature.startEditRoute(activity, false, true)
            }
            setPositiveEvent("bCloseOderWithOnePointOk")
            setNeutralEvent("bCloseOderWithOnePointNo")
            show()
        }
    }

    /**
     * This dialog is shown when no usable point exists, either because the location is unknown or
     * because the nearest result was only coordinates. Its single positive action opens route
     * editing with the same flags as the neutral button above.
     */
    private fun showCloseConfirm() {
        MessageDialog.Builder(activity).run {
            setMessageRes(StringIds.editRouteRequiredMessage)
            setPositiveCallback {
                editRouteFeature.startEditRoute(activity, false, true)
            }
            show()
        }
    }

    /**
     * The view model emits nothing, and no dialog appears, when the last address already has
     * coordinates or the order is a delivery order.
     */
    fun startClose() {
        viewModel.refreshNearestPoint()
    }

    fun observeViewModel() {
        viewModel.loading.observe(activity) { activity.setProgressVisible(it) }
        viewModel.error.observe(activity) { activity.showErrorToast(it) }
        // A null value becomes the route-editing dialog and a waypoint becomes the single-point
        // confirmation.
        viewModel.pointEventLive.observe(activity) { point ->
            if (point == null) {
                showCloseConfirm()
            } else {
                showSinglePointConfirm(point)
            }
        }
        viewModel.updateEventLive.observe(activity) {
            activity.showSnackbar(it)
        }
        // The Unit payload is ignored, and completion always opens with both flags set to false.
        viewModel.closeEventLive.observe(activity) {
            completeOrderFeature.openCompleteOrder(activity, wakeUpScreen = false, isOfferProblem = false)
        }
    }
}
