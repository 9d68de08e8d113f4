/*
 * On tap, reports a transaction action, then opens the money-transfer-to-client screen, using
 * AppState.statusText parsed as a long id.
 */
package com.priravik.driver.ui.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.ui.helpers.ContextUtilsKt;
import app.analytics.OrderTracker;

import com.priravik.driver.ui.controls.ControlsComponent;

public class ShowDetailsListener extends BaseClickListener {

    private final ControlsComponent controls;

    public ShowDetailsListener(ControlsComponent controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {

        // Reported before the checks, so it is logged even when nothing opens.
        controls.getOrderTracker().reportTransactionAction(OrderTracker.OrderKind.PendingOrderKind.INSTANCE);

        FragmentActivity activity = ContextUtilsKt.findFragmentActivityForView(v);
        // A null or empty statusText or a missing activity skips opening; non-numeric text such as
        // "12a" makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(AppState.statusText) && activity != null) {
            controls.getMoneyTransferToClientFeature().openMoneyTransferToClient(activity, Long.parseLong(AppState.statusText));
        }
    }

}
