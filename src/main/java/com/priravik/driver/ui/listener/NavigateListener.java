/*
 * Opens navigation for the current order when tapped. The order comes from the current order
 * repository; an analytics event with its id is logged, then either an external navigator is
 * launched to the first address's coordinates or the address picker is shown for the order.
 * Nothing happens when no order is loaded or no FragmentActivity is found for the view.
 */
package com.priravik.driver.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.ui.helpers.ContextUtilsKt;
import navigation2.NavigatorLauncher;
import app.analytics4.StatusEventReporter;
import logging.Log;

import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.remote.dto.UpdateExResponse;
import com.priravik.remote.dto.order.Address;

public class NavigateListener implements View.OnClickListener {

    private final ControlsComponent controls;

    public NavigateListener(ControlsComponent controls) {
        this.controls = controls;
    }

    @Override
    public void onClick(final View view) {
        UpdateExResponse.OrderInfo orderInfo = (UpdateExResponse.OrderInfo) controls.getCurrentOrderRepository().getOrderInfoFlow().getValue();
        if (orderInfo == null) return;

        // Logged before the activity check, so the event is sent even when no activity is found.
        controls.getAnalytics().logEventWithParams("bNavigatorActive", StatusEventReporter.createDriveStatus(AppState.paymentNote).withParam("id_order", orderInfo.orderId));
        FragmentActivity activity = ContextUtilsKt.findFragmentActivityForView(view);
        if (activity == null) return;

        // Any throw here ends the click with nothing shown, and is logged. Causes include a null
        // structInfo, an empty addresses array, or a null status.status.
        try {
            UpdateExResponse.Status status = AppState.updateStatus;
            Address address = orderInfo.structInfo.addresses[0];

            // Before the trip starts, navigate straight to the first address
            if (status != null && address != null && address.getHasLocation()) {
                // Only MISSION_START and COURIER_SET jump straight to coordinates; any other
                // status, a null status or a first address without a location falls through to the
                // address picker.
                if (status.status.equals("MISSION_START") || status.status.equals("COURIER_SET")) {
                    NavigatorLauncher navigator = new NavigatorLauncher(controls.getNavigatorLookup());
                    navigator.navigateToCoordinates(view, address.getLatitude(), address.getLongitude());
                    return;
                }
            }
            controls.getPickNavigator().showPickAddress(activity.getSupportFragmentManager(), orderInfo.orderId);
        } catch (Throwable e) {
            Log.e(e, "Failed to open navigation for order %s", orderInfo.orderId);
        }
    }
}
