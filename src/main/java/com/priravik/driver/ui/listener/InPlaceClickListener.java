/*
 * Handles a tap on the in-place button for an order: it reports the tap, may ask the driver to
 * confirm, then enqueues an InPlaceCommand carrying the order id, state and warning flag. onClick
 * stores the view's context and button in fields that InPlaceCallback and startInPlace read later,
 * so a click must come before either runs. The button stays disabled from the enqueue until the
 * command's callback re-enables it through a weak reference.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.AppPreferences;
import app.AppState;
import app.ui.helpers.ContextUtilsKt;
import app.ui.helpers.ActivityUiKt;
import app.resources3.StringIds;

import com.priravik.driver.feature.commandinvoker.command.order.actions.InPlaceCommand;
import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.remote.dto.UpdateExResponse;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class InPlaceClickListener extends BaseClickListener {

    private final ControlsComponent controls;

    private final UpdateExResponse.OrderInfo orderInfo;
    private final String state;
    /**
     * Stays false on the confirmation path and is set true only when confirmation is off; once set
     * it is never reset for this listener instance.
     */
    private boolean ignoreWarning = false;
    /**
     * Assigned in onClick before any path reaches startInPlace, which disables it.
     */
    private Button clickedButton;
    private Context context;

    public InPlaceClickListener(ControlsComponent controls, UpdateExResponse.OrderInfo orderInfo, String state) {
        this.controls = controls;
        this.orderInfo = orderInfo;
        this.state = state;
    }

    /**
     * Runs on confirmation. isInPlace is called here only when notifyOnInPlace is off.
     */
    private class InPlaceCallback implements Function0<Unit> {
        @Override
        public Unit invoke() {
            controls.getInPlaceOrderReporter().reportOutOfPlace();
            controls.getAnalytics().logEvent("sInPlace");
            if (!AppState.notifyOnInPlace)
                controls.getInPlaceOrderReporter().isInPlace();
            startInPlace(context);
            return Unit.INSTANCE;
        }
    }

    /**
     * Static and given only a weak reference, so the queued command's callback does not keep the
     * button and its view hierarchy alive; if the button has been collected, nothing happens.
     */
    private static Unit enableButton(WeakReference<Button> reference) {
        Button b = reference.get();
        if (b != null)
            b.setEnabled(true);
        return Unit.INSTANCE;
    }

    private void startInPlace(Context context) {

        if (orderInfo == null) {
            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivity(context), context.getString(StringIds.orderMissingMessage));
            return;
        }
        // Disabled before enqueueing so further taps cannot queue more commands; the command's
        // callback turns it back on through enableButton.
        clickedButton.setEnabled(false);

        WeakReference<Button> reference = new WeakReference<>(clickedButton);

        InPlaceCommand.Builder builder = new InPlaceCommand.Builder();
        // The numeric order id is sent as text, so an id of 42 becomes "42".
        builder.setOrderId(String.valueOf(orderInfo.orderId));
        builder.setState(state);
        builder.setIgnoreWarning(ignoreWarning);
        builder.setCallback(() -> enableButton(reference));
        controls.getOrderActionsInvoker().enqueue(builder.build());
    }

    @Override
    public void onClick(View v) {
        this.context = v.getContext();
        if (orderInfo == null) {
            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivityForView(v), context.getString(StringIds.orderMissingMessage));
            return;
        }

        clickedButton = (Button) v;

        // Runs on every click that has an order, even if the confirmation dialog is later
        // dismissed.
        controls.getInPlaceOrderReporter().reportInPlace();
        if (AppPreferences.confirmOrderDriving) {
            UpdateExResponse.Status status = AppState.updateStatus;
            // When the current status has a main button, its title becomes the dialog text;
            // otherwise the fixed confirmation string is shown. Either dialog runs InPlaceCallback
            // on confirmation.
            if (status != null && status.getMainButton() != null) {
                UpdateExResponse.Buttons.Button mainButton = status.getMainButton();
                showMessageDialog(context, 0, null, mainButton.title, 0, new InPlaceCallback(), null);
            } else
                showSimpleDialog(context, StringIds.confirmInPlaceMessage, new InPlaceCallback());

        } else {
            // With confirmation off, the command is sent at once with the warning flag set.
            ignoreWarning = true;
            startInPlace(context);
        }

    }
}
