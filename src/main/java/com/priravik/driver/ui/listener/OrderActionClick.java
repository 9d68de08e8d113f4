/*
 * Handles the finish-order button. It disables the button, requires a host that implements
 * ConnectionListener, marks the order complete in the completion tracker, and then takes one of
 * three paths. A non-delivery order whose last route point lacks coordinates goes to the
 * close-order flow. An order finished outside the completion zone, with drop-off locations, gets a
 * far-finish confirmation dialog. Otherwise the complete-order screen opens directly. The first
 * and third paths re-enable the button right away; the dialog path leaves that to its dismiss
 * callback.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.order.close.CloseOrderController;
import app.analytics.orders.MessageDialog;
import app.ui.helpers.ContextUtilsKt;
import app.resources3.StringIds;
import app.util.CollectionUtils;

import com.priravik.driver.service.ConnectionListener;
import com.priravik.driver.ui.activities.BaseActivity;
import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.remote.dto.UpdateExResponse;
import com.priravik.remote.dto.UpdateExResponse.OrderInfo;
import com.priravik.remote.dto.UpdateExResponse.Status;
import com.priravik.remote.dto.order.Address;

import java.util.List;

import kotlin.Unit;

public class OrderActionClick extends BaseClickListener {

    private final ControlsComponent controller;

    public OrderActionClick(ControlsComponent controller) {
        this.controller = controller;
    }

    // True when the last route point has no coordinates
    private boolean hasIncompleteRoute() {
        // Reads the current value of the order-info flow. Null order info, missing struct info, or
        // an empty address list all count as a complete route. Example: three addresses whose
        // third has a null longitude returns true.
        OrderInfo orderInfo = controller.getCurrentOrderRepository().getOrderInfoFlow().getValue();
        if (orderInfo == null) return false;
        UpdateExResponse.LocaleInfo structInfo = orderInfo.structInfo;
        if (structInfo == null || structInfo.addresses == null || structInfo.addresses.length == 0)
            return false;
        Address lastAddress = structInfo.addresses[structInfo.addresses.length - 1];
        return !hasCoordinates(lastAddress);
    }

    private boolean hasCoordinates(Address address) {
        // Both latitude and longitude must be non-null; a null address counts as having no
        // coordinates.
        return address != null && address.getLatitude() != null && address.getLongitude() != null;
    }

    /**
     * The driver confirmed finishing far from the zone: this is logged, then the complete-order
     * screen opens.
     */
    private Unit onPositive(Context context) {

        controller.getFarFinishTracker().logOkFinishFar();
        controller.getCompleteOrderFeature().openCompleteOrder(context, false, false);
        return null;
    }

    private Unit onNegative() {
        controller.getFarFinishTracker().logNoFinishFar();
        return null;
    }


    /**
     * Static so it can serve as the dismiss callback without touching listener state; returns null
     * for Unit.
     */
    private static Unit enableButton(Button button) {
        button.setEnabled(true);
        return null;
    }

    /**
     * The dialog restores the button only through its dismiss callback, so the button stays
     * disabled while the dialog is open.
     */
    private void showConfirmation(Context context, Button button) {

        new MessageDialog.Builder(context)
                .setTitleRes(StringIds.order_statusChanged)
                .setMessageRes(StringIds.askBeginWaiting)
                .setPositiveTextRes(StringIds.ext_yes)
                .setNeutralTextRes(StringIds.ext_close)
                .setPositiveCallback(() -> onPositive(context))
                .setNeutralCallback(() -> onNegative())
                .setDismissCallback(() -> enableButton(button))
                .show();

    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        button.setEnabled(false);


        FragmentActivity fragmentActivity = ContextUtilsKt.findFragmentActivityForView(v);
        // The host check comes before any tracking or navigation, so a host without
        // ConnectionListener throws before the order is marked.
        if (!(fragmentActivity instanceof ConnectionListener)) {
            throw new RuntimeException("Context does not implement " + ConnectionListener.class.getCanonicalName());
        }

        // Marking happens before the branch, so it runs on every path that follows.
        controller.getOrderCompletionTracker().markComplete(AppState.statusText);

        Status currentStatus = AppState.updateStatus;
        boolean isDeliveryOrder = currentStatus != null && currentStatus.isDeliveryOrder();
        if (hasIncompleteRoute() && !isDeliveryOrder) {
            // When the host is not a BaseActivity, no close flow starts, but the button is still
            // re-enabled.
            if (fragmentActivity instanceof BaseActivity) {
                new CloseOrderController((BaseActivity) fragmentActivity, controller.getAnalytics(), controller.getCompleteOrderFeature(), controller.getEditRouteFeature(), controller.getCloseOrderViewModel()).startClose();
            }
            button.setEnabled(true);
            return;
        }

        List waitTimes = controller.getCurrentOrderRepository().getDropOffLocations();

        // The far-finish dialog appears only when the completion zone was not entered and the
        // drop-off list is non-empty; an empty or null list skips straight to completion.
        if (!AppState.completeZoneEntered && !CollectionUtils.isNullOrEmpty(waitTimes)) {
            controller.getFarFinishTracker().logFinishFar();
            showConfirmation(fragmentActivity, button);
            return;
        }

        controller.getCompleteOrderFeature().openCompleteOrder(fragmentActivity, false, false);
        button.setEnabled(true);
    }
}
