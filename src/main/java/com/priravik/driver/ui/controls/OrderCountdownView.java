/*
 * Inflates the order countdown control, sets the bottom button's title and listeners from the
 * current status, and runs a live countdown label for non-delivery orders. createView reads
 * AppState.updateStatus once and starts the countdown. It then sets the button text and subscribes
 * to order info, so bindButtons rewires both buttons each time new info arrives. The countdown is
 * a TimerTask scheduled through TimerHelper every 200 ms, and it posts each label update to the UI
 * thread. destroy cancels that task and purges the timer before the base teardown.
 */
package com.priravik.driver.ui.controls;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.AppState;
import app.TypefaceHelper;
import app.content.LocaleKt;
import app.main.StatusBannerPresenter;
import app.orderdetail.IdIds;
import app.orderdetail.PluralIds;
import app.orderdetail.XmlIds;
import app.resources3.StringIds;
import app.util2.TimerHelper;
import app.netinfo.ViewUtils;

import com.priravik.driver.ui.listener.InPlaceClickListener;
import com.priravik.driver.ui.listener.OrderActionClick;
import com.priravik.driver.ui.listener.OrderGoListener;
import com.priravik.driver.widgets.ColoredTextView;
import com.priravik.remote.dto.UpdateExResponse.OrderInfo;
import com.priravik.remote.dto.UpdateExResponse.Status;

import java.util.Locale;
import java.util.TimerTask;

import kotlin.Unit;

public class OrderCountdownView extends ControlViewBase {

    /**
     * Assigned only when startCountdown actually schedules a task; it stays null when both times
     * are zero or the order is a delivery order, which is why destroy null-checks it.
     */
    private CountdownTask timer;

    public OrderCountdownView(ViewGroup container) {
        super(container);
    }

    private void onInfoClick(OrderInfo orderInfo, View view) {
        openOrderActions(orderInfo);
    }

    /**
     * Runs from the order-info observer, possibly many times, and each call replaces both click
     * listeners. The bottom button is disabled while order info is null. Delivery and
     * courier-destination statuses finish the order through OrderActionClick, and courier pickup
     * sends an "on-way" in-place action. Every other case, including a null status, uses
     * OrderGoListener. Returns null to satisfy the Kotlin Unit callback type.
     */
    private Unit bindButtons(Button infoBtn, Button bottomButton, Status status, OrderInfo orderInfo) {
        infoBtn.setOnClickListener(v -> onInfoClick(orderInfo, v));
        bottomButton.setEnabled(orderInfo != null);
        if (status != null && status.isDeliveryOrder()) {
            bottomButton.setOnClickListener(new OrderActionClick((ControlsComponent) viewModelLazy.getValue()));
        } else if (status != null && status.isCourierDestination()) {
            bottomButton.setOnClickListener(new OrderActionClick((ControlsComponent) viewModelLazy.getValue()));
        } else if (status != null && status.isCourierOrderPickup()) {
            bottomButton.setOnClickListener(new  InPlaceClickListener((ControlsComponent) viewModelLazy.getValue(), orderInfo, "on-way"));
        } else {
            bottomButton.setOnClickListener(new OrderGoListener((ControlsComponent) viewModelLazy.getValue()));
        }
        return null;
    }

    /**
     * Treats AppState.pauseTime as the window start and resumeTime as the window end;
     * CountdownTask compares both with AppState.getServerTimeSec, so they are expected in the same
     * seconds scale.
     */
    private void startCountdown() {
        long startTime = AppState.pauseTime;
        long endTime = AppState.resumeTime;

        ColoredTextView coloredTextView = getContentView().findViewById(IdIds.textView_countdown);
        View textView2 = getContentView().findViewById(IdIds.countdownCaption);

        // Both values zero means no window is known, so the countdown and its caption are hidden
        // and no task is scheduled.
        if (startTime == 0 && endTime == 0) {
            ViewUtils.setVisible(coloredTextView, false);
            ViewUtils.setVisible(textView2, false);
            return;
        }

        // Refresh the countdown every 200 ms
        timer = new CountdownTask(getContext3(), coloredTextView, startTime, endTime);
        // The zero delay draws the first label immediately instead of after the first 200 ms
        // period.
        TimerHelper.schedule(timer, 0L, 200);
        ViewUtils.setVisible(coloredTextView, true);
        ViewUtils.setVisible(textView2, true);
    }

    @Override
    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Purging drops cancelled tasks from the timer's queue, so a destroyed view's task does
        // not linger there.
        TimerHelper.purgeTimer();
        super.destroy();
    }

    @Override
    protected void createView() {
        super.createView();
        View view = LayoutInflater.from(getContext3()).inflate(XmlIds.order_countdown, getContainer(), false);
        setContentView(view);

        Button infoBtn = getContentView().findViewById(IdIds.orderInfoBtn);
        Status status = AppState.updateStatus;

        // Only non-delivery orders with a known status get a countdown; a null status or a
        // delivery order leaves the countdown views as the layout inflates them.
        if (status != null && !status.isDeliveryOrder()) {
            startCountdown();
        }

        Button bottomButton = getContentView().findViewById(IdIds.orderGoBtn);

        // A null title falls back to the generic go-to string resource, and a non-null title is
        // upper-cased with the default locale.
        String mainButtonTitle = getMainButtonTitle(status);
        if (mainButtonTitle != null) {
            bottomButton.setText(mainButtonTitle.toUpperCase());
        } else {
            bottomButton.setText(StringIds.order_goTo);
        }

        StatusBannerPresenter.INSTANCE.showStatus(bottomButton, status);

        // After fonts are applied, the observer registered next captures the status read at
        // creation, so a later status change does not alter which listener bindButtons picks until
        // the view is created again.
        TypefaceHelper.applyBoldFontDefault(infoBtn, bottomButton);
        ((ControlsComponent) viewModelLazy.getValue()).getCurrentOrderRepository().observeOrderInfo(getLogger(), (orderInfo) -> bindButtons(infoBtn, bottomButton, status, orderInfo));
    }

    /**
     * The constructor casts the given context to AppCompatActivity, so any other context type
     * throws ClassCastException; the activity is needed to post label updates with runOnUiThread.
     */
    private static class CountdownTask extends TimerTask {
        private final AppCompatActivity activity;
        private ColoredTextView textView;
        private final long startTime, endTime;

        CountdownTask(Context context, ColoredTextView text, long startTime, long endTime) {
            activity = (AppCompatActivity) context;
            textView = text;

            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Splits a second count into hours, minutes and seconds, and shows hours only when they
         * are nonzero. Example: 3725 gives 1 hour, then 3725 % 3600 = 125, which is 2 minutes and
         * 5 seconds, so the result is "01:02:05". An input of 125 gives "02:05".
         */
        private String formatTime(long secondsLeft) {
            int hours = (int) (secondsLeft / 3600);
            int minutes = (int) ((secondsLeft %= 3600) / 60);
            int seconds = (int) (secondsLeft % 60);
            final Locale loc = LocaleKt.toSupportedLocale(Locale.getDefault());
            return (hours > 0) ? String.format(loc, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(loc, "%02d:%02d", minutes, seconds);
        }

        @Override
        public void run() {
            // The time and the remaining seconds are captured on the timer thread, and the UI
            // runnable uses these captured values so the label and progress agree.
            final long now = AppState.getServerTimeSec();
            final long secondsLeft = endTime - now;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress is the percentage of the window that has elapsed. Example: start
                    // 1000, end 1600, now 1300 gives 100 * 300 / 600 = 50. An empty or inverted
                    // window, or any time past the end, pins it to 100.
                    double progress = (endTime > startTime && now <= endTime) ? 100d * (now - startTime) / (endTime - startTime) : 100d;
                    // When nothing is left, the "passed" string shows the overrun by formatting
                    // the negated value, so secondsLeft -90 displays "01:30". Otherwise the "left"
                    // string shows the remaining time. Both are wrapped in the order_minutes
                    // resource and parsed as HTML.
                    Spanned title = secondsLeft <= 0 ?
                            Html.fromHtml(activity.getString(StringIds.order_progress_passed, activity.getString(PluralIds.order_minutes, formatTime(-secondsLeft)))) :
                            Html.fromHtml(activity.getString(StringIds.order_progress_left, activity.getString(PluralIds.order_minutes, formatTime(secondsLeft))));

                    textView.setProgressText(title, progress);
                }
            });
        }
    }
}
