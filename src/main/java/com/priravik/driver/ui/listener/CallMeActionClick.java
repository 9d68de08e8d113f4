/*
 * Asks the driver to confirm a call-me request. On confirmation it enqueues a "Callback" request
 * that carries the current order id. The tap logs one analytics event and the confirmation logs
 * another.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.view.View;

import app.AppState;
import app.resources3.StringIds;

import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand;
import com.priravik.driver.ui.controls.ControlsComponent;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CallMeActionClick extends BaseClickListener {

    private final ControlsComponent controller;

    public CallMeActionClick(ControlsComponent controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.getAnalytics().logEvent("bCallActiveD");
        Context ctx = v.getContext();
        CallMe callMe = new CallMe(controller);
        // The order_callMe string is the dialog message. OK runs CallMe, and cancel is the neutral
        // button with no callback.
        showDialog(ctx,
                StringIds.order_callMe,
                StringIds.ext_ok, StringIds.ext_cancel, callMe);
    }

    /**
     * Function0 used as the positive-button callback, and it returns null to stand for Unit.
     */
    private static class CallMe implements Function0 {

        private final ControlsComponent controller;

        private CallMe(ControlsComponent controller) {
            this.controller = controller;
        }


        @Override
        public Unit invoke() {
            controller.getAnalytics().logEvent("cCallActiveD");
            ToastRequestCommand command = new ToastRequestCommand("Callback") {
                @Override
                public Map getParams() {
                    Map<Object, Object> parameters = new HashMap<>();
                    // The order id is read from AppState.statusText when the invoker builds the
                    // parameters, not when the button was tapped.
                    parameters.put("order", AppState.statusText);
                    return parameters;
                }
            };

            controller.getOrderActionsInvoker().enqueue(command);
            return null;
        }
    }
}
