/*
 * Handles a tap that reaches the client of an order, using an order id and client fixed at
 * construction. It first reports a pending-order connection status. With the UI theme flag
 * enabled, it navigates the order-action NavHostFragment to the call-to-client destination.
 * Otherwise it calls the client through the sound player.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.orderdetail.IdIds;
import app.resources3.StringIds;
import app.analytics.OrderTracker;

import com.priravik.driver.feature.order.CallToClientFragmentArgs;
import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.remote.dto.order.Client;

public class OrderClientClick extends BaseClickListener {

    private final ControlsComponent controller;
    private final String orderId;
    private final Client client;

    public OrderClientClick(ControlsComponent controller, String orderId, Client client) {
        this.controller = controller;
        this.orderId = orderId;
        this.client = client;
    }

    private void openOrderScreen(Context context, View view) {
        // Empty or "0" ids stop here with the missing-id snackbar.
        if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivity(context),
                    context.getString(StringIds.order_id_missing));
            return;
        }

        // A null client passes a null client id to either path.
        String id = client != null ? client.getId() : null;
        if (controller.getUiTheme().isEnabled()) {
            FragmentActivity activity = ContextUtilsKt.findFragmentActivityForView(view);
            // A missing activity or nav host ends the tap silently, with no feedback.
            if (activity == null) return;

            NavHostFragment navHostFragment = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(IdIds.order_action_host);
            if (navHostFragment == null) return;
            CallToClientFragmentArgs callToClientFragmentArgs = new CallToClientFragmentArgs(id);
            navHostFragment.getNavController().navigate(IdIds.callToClientFragment, callToClientFragmentArgs.toBundle());
        } else {
            // The earlier check rules out empty text and "0", but parseLong still throws
            // NumberFormatException for other non-numeric ids.
            controller.getSoundPlayer().callClient(context, Long.parseLong(orderId), id);
        }

    }

    @Override
    public void onClick(View v) {
        controller.getOrderTracker().reportConnectionStatus(OrderTracker.OrderKind.PendingOrderKind.INSTANCE);
        openOrderScreen(v.getContext(), v);
    }
}
