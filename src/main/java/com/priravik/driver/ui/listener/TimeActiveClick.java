/*
 * Logs an event and opens the delay editor, but requires fresh location unless search is active.
 * When search is off and the stop time has passed, the tap turns search on in AppState first,
 * which also lets the editor open without a GPS fix.
 */
package com.priravik.driver.ui.listener;

import android.content.Context;
import android.view.View;

import app.AppState;
import app.ui.helpers.ActivityUiKt;
import app.ui.helpers.ContextUtilsKt;
import app.resources3.StringIds;

import com.priravik.driver.ui.controls.ControlsComponent;

public class TimeActiveClick extends BaseClickListener {

    private final ControlsComponent controller;

    public TimeActiveClick(ControlsComponent controller) {
        this.controller = controller;
    }

    /**
     * Compares AppState.stopTime with server time in seconds, and equal values count as time up.
     * Example: stopTime 500 at server time 500 returns true.
     */
    private boolean isTimeUp() {
        final long stopTime = AppState.stopTime;
        final long serverTime = AppState.getServerTimeSec();
        return stopTime <= serverTime;
    }

    @Override
    public void onClick(View v) {
        controller.getAnalytics().logEvent("bTimeActive");

        // This listener only ever sets the flag to true and never clears it.
        if (!AppState.isSearchActive && isTimeUp()) {
            AppState.isSearchActive = true;
        }

        Context ctx = v.getContext();

        // Without fresh location and with search off, a snackbar asks for a GPS signal instead of
        // opening the editor.
        if (!AppState.isLocationFresh && !AppState.isSearchActive) {
            ActivityUiKt.showSnackbar(ContextUtilsKt.findFragmentActivity(ctx),
                    ctx.getString(StringIds.ext_need_gps_signal));
            return;
        }

        controller.getModalLauncher().openEditDelay(ctx);
    }
}
