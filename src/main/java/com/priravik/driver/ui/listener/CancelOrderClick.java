/*
 * Opens the cancel-order flow for the order whose id is in AppState.statusText. Before that it
 * stops the fallback sound and logs a cancel-request event with the id and drive-status parameters
 * from AppState.paymentNote. When sendFromApp is set, the event also gets "screen" = "app".
 */
package com.priravik.driver.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.EventParams;
import app.AppState;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.media.StrategyCatalog;
import app.analytics4.StatusEventReporter;
import app.resources3.StringIds;

import com.priravik.driver.ui.controls.ControlsComponent;

public class CancelOrderClick extends BaseClickListener {

    private final ControlsComponent controller;
    /**
     * Both constructors assign a non-null value, so unboxing it in onClick cannot throw.
     */
    private final Boolean sendFromApp;

    public CancelOrderClick(ControlsComponent controller, boolean sendFromApp) {
        this.controller = controller;
        this.sendFromApp = sendFromApp;
    }

    /**
     * Leaves out the "screen" analytics parameter.
     */
    public CancelOrderClick(ControlsComponent controller) {
        this.controller = controller;
        this.sendFromApp = Boolean.FALSE;
    }


    @Override
    public void onClick(View view) {
        FragmentActivity fragmentActivity = ContextUtilsKt.findFragmentActivityForView(view);
        controller.getSoundManager().stopSound(StrategyCatalog.FallbackStrategy.INSTANCE);

        try {
            // Long.valueOf throws NumberFormatException for null, empty or non-numeric text; the
            // catch turns that into the order-id error snackbar, and then neither the event is
            // logged nor the flow opened.
            Long orderId = Long.valueOf(AppState.statusText);
            EventParams eventParams = EventParams.of("id_order", orderId)
                    .withParams(StatusEventReporter.createDriveStatus(AppState.paymentNote));

            if (sendFromApp) {
                eventParams.withParam("screen", "app");
            }

            controller.getAnalytics().logEventWithParams("bOrderRequestCancel", eventParams);
            controller.getCancelOrderFeature().openCancelOrder(fragmentActivity, orderId, null, null, false, false);
        } catch (NumberFormatException ex) {
            ActivityUiKt.showSnackbar(fragmentActivity,
                    fragmentActivity.getString(StringIds.ext_order_id_error));
        }
    }
}
