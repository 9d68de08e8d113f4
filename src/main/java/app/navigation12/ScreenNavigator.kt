/*
 * Sends a Screen to the feature, launcher or fragment that shows it, taking each from the
 * application's dependency component. navigate looks up that component first, then one when branch
 * handles each supported screen, and unhandled screens do nothing. ExternalNavigator calls
 * navigate again with PickNavigator when launching fails. Support shows a prompt whose positive
 * button opens the complete-order flow.
 */
package app.navigation12

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.orders.MessageDialog
import app.di11.ComponentLookup
import app.resources3.StringIds
import app.ui.helpers.launchNavigator
import com.priravik.driver.feature.order.CallToClientFragment
import com.priravik.driver.feature.order.actions.OrderActionsPopupFragment
import app.complete_order.CompleteOrderFeature
import com.priravik.driver.ui.controls.ControlsComponent

/** The screens' entry point: opens [screen] from [activity]. */
object ScreenNavigator {
    /**
     * Same as calling activity.navigate(screen) directly.
     */
    fun navigate(activity: FragmentActivity, screen: Screen) = activity.navigate(screen)
}

/**
 * Opens the given [screen] from this activity.
 */
fun FragmentActivity.navigate(screen: Screen) {
    // The cast throws ClassCastException if the component is not a ControlsComponent. It runs for
    // every screen, even ones that end in the else branch.
    val appComponent = ComponentLookup.get(applicationContext) as ControlsComponent

    // Screens not listed here, such as Main, Profile or the browser screens, reach else and open
    // nothing.
    when (screen) {
        is Screen.Chat -> {
            appComponent.addressActionListener.onAddressCopy(this, screen.id)
        }
        is Screen.MoneyTransferToClient -> {
            appComponent.moneyTransferToClientFeature.openMoneyTransferToClient(this, screen.orderId)
        }
        is Screen.CancelOrderTypeList -> {
            // No reason is given; the type goes on as the order's tab, as the assign screen passes it.
            appComponent.cancelOrderFeature.openCancelOrder(this, screen.id, null, screen.type, false, false)
        }
        is Screen.EditOrderOptions -> {
            appComponent.editOrderLauncher.open(
                this,
                screen.orderId,
                screen.behaviour,
                screen.isAvailableCallToClient
            )
        }
        is Screen.RateDialog -> {
            appComponent.modalLauncher.showArrivalTimeDialog(supportFragmentManager)
        }
        is Screen.Support -> {
            // Support does not open a screen directly: it shows a prompt first, and only its
            // positive button opens the complete-order flow.
            showRetryDialog(this, appComponent.completeOrderFeature)
        }
        is Screen.Help -> {
            // Help and Refresh both open the complete-order flow with no prompt.
            appComponent.completeOrderFeature.openCompleteOrder(this)
        }
        is Screen.Refresh -> {
            appComponent.completeOrderFeature.openCompleteOrder(this)
        }
        is Screen.OrderActions -> {
            OrderActionsPopupFragment.show(supportFragmentManager)
        }
        is Screen.PickAddress -> {
            appComponent.pickNavigator.showPickAddress(supportFragmentManager, screen.orderId)
        }
        is Screen.PickNavigator -> {
            appComponent.pickNavigator.showPickNavigator(supportFragmentManager, screen.point)
        }
        is Screen.ExternalNavigator -> {
            // launchNavigator runs with this activity as its receiver. Success needs no action,
            // and failure re-enters navigate with PickNavigator for the same point.
            launchNavigator(
                navigator = screen.navigator,
                location = screen.point,
                onSuccess = {},
                onFailure = {
                    navigate(Screen.PickNavigator(screen.point))
                }
            )
        }
        is Screen.PickCallToClientType -> {
            CallToClientFragment.show(supportFragmentManager, screen.clientId)
        }
        else -> Unit
    }
}

/**
 * The neutral button has no callback set here.
 */
private fun showRetryDialog(context: Context, feature: CompleteOrderFeature) {
    MessageDialog.Builder(context)
        .setTitleRes(StringIds.retryDialogTitle)
        .setMessageRes(StringIds.retryDialogMessage)
        .setPositiveTextRes(StringIds.retryDialogPositive)
        .setPositiveCallback {
            // Uses the context passed in, which is the activity navigate was called on.
            feature.openCompleteOrder(context)
        }
        .setNeutralTextRes(StringIds.retryDialogNeutral)
        .show()
}
