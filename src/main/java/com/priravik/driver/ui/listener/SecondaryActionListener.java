/*
 * On tap, reports a chat-operator status for a pending order and passes the status text,
 * unprefixed, to the address copy action. The activity found for the view must implement
 * ConnectionListener.
 */
package com.priravik.driver.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.ui.helpers.ContextUtilsKt;
import app.analytics.OrderTracker;

import com.priravik.driver.service.ConnectionListener;
import com.priravik.driver.ui.controls.ControlsComponent;

public class SecondaryActionListener extends BaseClickListener {

    private final ControlsComponent controls;

    public SecondaryActionListener(ControlsComponent controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = ContextUtilsKt.findFragmentActivityForView(v);
        // Any other activity, or none at all, throws RuntimeException before any reporting, since
        // instanceof is false for null.
        if (!(activity instanceof ConnectionListener))
            throw new RuntimeException("Context doesn't implement " + ConnectionListener.class.getCanonicalName());

        controls.getOrderTracker().reportChatOperatorStatus(OrderTracker.OrderKind.PendingOrderKind.INSTANCE);
        controls.getAddressActionListener().onAddressCopy(activity, AppState.statusText);
    }

}
