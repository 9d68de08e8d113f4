/*
 * Handles the go button: it logs analytics, then either asks for confirmation or calls tryToDrive
 * directly. AppState.statusText is sent as the id_order parameter, and an extra end-of-expectation
 * event is logged when paymentNote is MIS_DO_WAITING, both on the tap and again on confirmation.
 */
package com.priravik.driver.ui.listener;

import android.view.View;
import android.widget.Button;

import analytics.EventParams;
import app.AppPreferences;
import app.AppState;
import app.ui.helpers.ContextUtilsKt;
import app.resources3.StringIds;

import com.priravik.driver.ui.controls.ControlsComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class OrderGoListener extends BaseClickListener {

    private final ControlsComponent controls;

    public OrderGoListener(ControlsComponent controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button)v;
        // Disabled here and re-enabled at the end of the same call, so with confirmation on, the
        // button is enabled again while the dialog is still open.
        b.setEnabled(false);

        EventParams properties = EventParams.of("id_order", AppState.statusText);
        controls.getAnalytics().logEventWithParams("bGo", properties);

        if ("MIS_DO_WAITING".equals(AppState.paymentNote))
            controls.getAnalytics().logEventWithParam("bGoEndExpectation", "id_order", AppState.statusText);

        if (AppPreferences.confirmOrderDriving) {
            showSimpleDialog(ContextUtilsKt.findFragmentActivityForView(v), StringIds.confirmGoMessage, new GoCallback(controls));
        }else{
            controls.getDriveActionController().tryToDrive();
        }
        b.setEnabled(true);
    }

    /**
     * Holds only the controls; it logs the sGo events and calls tryToDrive only when the dialog is
     * confirmed.
     */
    private static class GoCallback implements Function0<Unit> {

        private final ControlsComponent controls;

        private GoCallback(ControlsComponent controls) {
            this.controls = controls;
        }

        @Override
        public Unit invoke() {
            controls.getAnalytics().logEventWithParam("sGo", "id_order", AppState.statusText);

            if ("MIS_DO_WAITING".equals(AppState.paymentNote))
                controls.getAnalytics().logEventWithParam("sGoEndExpectation", "id_order", AppState.statusText);

            controls.getDriveActionController().tryToDrive();
            return null;
        }
    }
}
