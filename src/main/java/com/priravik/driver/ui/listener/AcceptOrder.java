/*
 * Accepts the current order when its button is tapped. It stops the fallback sound, checks the
 * order id in AppState.statusText, disables the button, and enqueues an accept command stamped
 * with the injected counter's value. When the result reports success, it clears the next-order
 * handler, logs an analytics event and opens either map selection or the order, depending on a
 * state flag. When the result reports failure, it re-enables the button.
 */
package com.priravik.driver.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import analytics.EventParams;
import app.AppState;
import app.callback.Counted;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.main.DriverRepository;
import app.media.StrategyCatalog;
import app.resources3.StringIds;

import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.order.actions.AcceptOrderCommand;
import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.remote.dto.StateFlag;

public class AcceptOrder implements View.OnClickListener {

    private final ControlsComponent controller;
    /**
     * Its current count is sent with the accept command as the server timestamp.
     */
    private final Counted timeProvider;

    public AcceptOrder(ControlsComponent controller, Counted timeProvider) {
        this.controller = controller;
        this.timeProvider = timeProvider;
    }

    @Override
    public void onClick(View v) {
        // The sound is stopped before the id check, so it stops even when the tap ends in an error
        // snackbar.
        controller.getSoundManager().stopSound(StrategyCatalog.FallbackStrategy.INSTANCE);

        final String orderId = AppState.statusText;
        if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivityForView(v),
                    v.getContext().getString(StringIds.ext_order_id_error));
            return;
        }

        final Button button = (Button) v;
        // Disabling the button blocks repeat taps while the command is queued; only the failure
        // branch of the result turns it back on.
        button.setEnabled(false);

        long serverTimestamp = timeProvider.getCount();

        AcceptOrderCommand command = new AcceptOrderCommand(orderId, serverTimestamp) {
            @Override
            public void onRequested(String result, EventArgs args) {
                // The base handling runs first, whatever the outcome.
                super.onRequested(result, args);
                if (!args.Success) {
                    button.setEnabled(true);
                    return;
                }

                controller.getNextOrderHandler().clear();

                EventParams eventParams = EventParams.of("id_order", orderId);
                eventParams.withParam("screen", "app");

                controller.getAnalytics().logEventWithParams("bOrderRequesOk", eventParams);

                DriverRepository navigator = controller.getDriverRepository();
                // With the flag on, the driver picks a map after accepting; otherwise the order
                // screen opens directly.
                if (StateFlag.SelectMapAfterOrderAccept.isEnable()) {
                    navigator.showMapSelection();
                } else {
                    navigator.showOrder();
                }
            }
        };

        controller.getOrderActionsInvoker().enqueue(command);
    }
}
