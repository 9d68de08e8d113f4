/*
 * Asks for confirmation, then enqueues a "Fiscalize" request for the order id in
 * AppState.statusText. When the request succeeds and returns a non-empty message, that message is
 * shown as a snackbar. The command holds its context through a WeakReference, so a queued request
 * does not keep that context reachable.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.AppState;
import app.analytics.orders.MessageDialog;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.resources3.StringIds;

import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.RequestCommand;
import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.remote.dto.StatusResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class FiscalizeClick extends BaseClickListener {

    private final ControlsComponent controller;

    public FiscalizeClick(ControlsComponent controller) {
        this.controller = controller;
    }

    /**
     * Treats empty or null text and "0" as no order.
     */
    private boolean isValidOrderId(String id) {
        return !TextUtils.isEmpty(id) && !"0".equals(id);
    }

    /**
     * The id is read when OK is pressed, not when the dialog opened. An invalid id does nothing
     * and shows no message.
     */
    private Unit fiscalize(View view) {
        final String orderId = AppState.statusText;
        if (isValidOrderId(orderId)) {
            controller.getOrderActionsInvoker().enqueue(new FiscalizeCommand(view.getContext(), orderId));
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // OK runs fiscalize. Cancel is the neutral button with no callback, so it only closes the
        // dialog.
        new MessageDialog.Builder(v.getContext())
                .setMessageRes(StringIds.fiscal_dialog_text)
                .setPositiveTextRes(StringIds.ext_ok)
                .setPositiveCallback(() -> fiscalize(v))
                .setNeutralTextRes(StringIds.ext_cancel)
                .show();
    }

    private static class FiscalizeCommand extends RequestCommand<StatusResponse> {

        private final WeakReference<Context> contextRef;
        private final String orderId;

        @Override
        public void onRequested(StatusResponse statusResponse, EventArgs eb) {
            Context context = contextRef.get();

            // Any of these returns without feedback: a failed request, a context already
            // collected, a null response, or an empty message.
            if (!eb.Success || context == null || statusResponse == null || TextUtils.isEmpty(statusResponse.getMessage()))
                return;

            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivity(context), statusResponse.getMessage());
        }

        FiscalizeCommand(Context context, String orderId) {
            super("Fiscalize");
            this.contextRef = new WeakReference<>(context);
            this.orderId = orderId;
        }

        @Override
        public Map getParams() {
            Map<Object, Object> parameters = new HashMap<>();
            // Sends the id captured when the command was built, not a fresh read of AppState.
            parameters.put("orderId", orderId);
            return parameters;
        }
    }
}
