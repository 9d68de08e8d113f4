/*
 * Starts the waiting phase for the order in AppState.statusText. It checks the id, logs an event,
 * and enqueues a "DriveWait" request that carries the id and the current location parameters. When
 * that request succeeds and a last location is known, it asks the waypoint updater to update the
 * order's address with that location. If the updater reports the change was not confirmed, or if
 * no location is known, a dialog appears, and its OK opens route editing.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import app.AppState;
import app.PriravikApplication;
import app.analytics.orders.MessageDialog;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.location6.LocationParams;
import app.resources3.StringIds;

import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand;
import com.priravik.driver.ui.controls.ControlsComponent;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class StartWaitActionClick extends BaseClickListener {

    private final ControlsComponent controller;

    public StartWaitActionClick(ControlsComponent controller) {
        this.controller = controller;
    }

    private Unit startWait(Context context) {
        controller.getEditRouteFeature().startEditRoute(context, true, false);
        return null;
    }

    /**
     * A confirmed update ends the flow; only a false result falls back to the wait dialog.
     */
    private Unit onConfirm(Context context, Boolean confirmed) {
        if (!confirmed) {
            showWaitDialog(context);
        }
        return null;
    }

    private boolean isOrderIdMissing(String orderId) {
        return TextUtils.isEmpty(orderId) || "0".equals(orderId);
    }

    /**
     * Returns null on any parse failure, and checkLocationAndWait then does nothing.
     */
    private Long parseOrderId(String raw) {
        try {
            return Long.parseLong(raw);
        } catch (Exception e) {
            return null;
        }
    }

    private void showWaitDialog(Context context) {
        new MessageDialog.Builder(context)
                .setMessageRes(StringIds.driveWait_dialog_text)
                .setPositiveTextRes(StringIds.ext_ok)
                .setPositiveCallback(() -> startWait(context))
                .setNeutralTextRes(StringIds.ext_cancel)
                .show();
    }

    /**
     * Skipped entirely for an unparseable id. With no last location there is nothing to send, so
     * the dialog is shown directly.
     */
    private void checkLocationAndWait(Context context, final Long orderIdLong) {
        if (orderIdLong == null) return;
        Location currentLocation = PriravikApplication.lastLocation;
        if (currentLocation == null) {
            showWaitDialog(context);
            return;
        }

        // The updater's callback value is cast to Boolean before it is passed to onConfirm.
        controller.getAddressWaypointUpdater().requestWaypointUpdate(context, orderIdLong, currentLocation, confirmed -> onConfirm(context, (Boolean) confirmed));

    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        final String orderWaitText = AppState.statusText;

        // Checked before the analytics event, so an invalid id logs nothing.
        if (isOrderIdMissing(orderWaitText)) {
            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivity(context),
                    context.getString(StringIds.ext_order_id_error));
            return;
        }

        controller.getAnalytics().logEvent("bStartWaiting");

        ToastRequestCommand command = new ToastRequestCommand("DriveWait", null, true) {
            @Override
            public void onRequested(String result, EventArgs args) {
                super.onRequested(result, args);

                if (args.Success) {
                    // Uses the id captured at tap time, while getParams reads AppState.statusText
                    // again when the request is built.
                    checkLocationAndWait(context, parseOrderId(orderWaitText));
                }
            }

            @Override
            public Map getParams() {
                Map<Object, Object> parameters = new HashMap<>();
                parameters.put("ID", AppState.statusText);
                // Location parameters are merged after "ID", so a location key with the same name
                // would replace it.
                parameters.putAll(LocationParams.getLocationParams());
                return parameters;
            }
        };

        controller.getOrderActionsInvoker().enqueue(command);
    }
}
