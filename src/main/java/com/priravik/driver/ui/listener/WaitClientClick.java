/*
 * Sends a "WaitClient" request. It asks for confirmation first when
 * AppPreferences.confirmOrderDriving is set, and otherwise sends it at once.
 */
package com.priravik.driver.ui.listener;

import android.view.View;

import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand;
import com.priravik.driver.ui.controls.ControlsComponent;

import app.AppPreferences;
import app.resources3.StringIds;

import kotlin.Unit;

public class WaitClientClick extends BaseClickListener {

    private final ControlsComponent controller;

    public WaitClientClick(ControlsComponent controller) {
        this.controller = controller;
    }

    /**
     * Positive-button callback for the confirmation dialog; returns null to stand for Unit.
     */
    private Unit onConfirmed() {
        sendWaitClient();
        return null;
    }

    private void sendWaitClient() {
        ToastRequestCommand command = new ToastRequestCommand("WaitClient");
        controller.getOrderActionsInvoker().enqueue(command);
    }

    @Override
    public void onClick(View v) {
        if (AppPreferences.confirmOrderDriving) {
            // The confirmation string is the dialog message. OK sends the request, and cancel is
            // the neutral button with no callback.
            showDialog(v.getContext(),
                    StringIds.order_waitClientConfirmation,
                    StringIds.ext_ok,
                    StringIds.ext_cancel,
                    this::onConfirmed);
        } else {
            sendWaitClient();
        }
    }
}
