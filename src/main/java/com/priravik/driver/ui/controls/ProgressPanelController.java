/*
 * Shows a progress panel inside a caller-supplied container and refreshes it from server
 * ProgressStatusPanel data. show must run before update, which does nothing until the panel is
 * shown. update picks, by statusIcon, between a static progress row, a once-per-second countdown
 * to timerEndTime, a once-per-second stopwatch from stopwatchStartTime, or nothing. One task field
 * holds the running timer; starting a new one cancels the previous, and dismiss cancels it and
 * clears the container. Both tasks read server time from AppState and apply text on the main
 * thread.
 */
package com.priravik.driver.ui.controls;

import app.AppState;
import app.content.LocaleKt;
import app.netinfo.MainThreadExecutor;
import app.netinfo.ViewUtils;
import app.orderdetail.IdIds;
import app.orderdetail.TextIds;
import app.orderdetail.XmlIds;
import app.res.values.FontManager;
import app.util2.TimerHelper;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priravik.driver.widgets.ColoredTextView;
import com.priravik.remote.dto.UpdateExResponse;

import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ProgressPanelController {
    private Context context;
    private ViewGroup container;
    private View timerRow;
    private TextView statusText;
    private ColoredTextView timerText;
    /**
     * The one running timer task; cancelTask stops it but keeps the reference.
     */
    private TimerTask task;
    private boolean shown;

    private void cancelTask() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Acts only while shown, so dismissing a panel that was never shown leaves the container
     * untouched.
     */
    private void hide() {
        if (isShown()) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            shown = false;
        }
    }

    /**
     * The container is passed as layout parent only for inflation; the view is attached by addView
     * after fonts are applied to it.
     */
    public void show(final ViewGroup v, final Context context) {
        container = v;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(XmlIds.view_screen_progress_panel_state, container, false);
        FontManager.INSTANCE.applyToHierarchy(view);
        container.addView(view);
        container.setVisibility(View.VISIBLE);

        timerRow = view.findViewById(IdIds.bottomMiniPanelProgressRow);
        statusText = view.findViewById(IdIds.orderState);
        timerText = view.findViewById(IdIds.timerText);
        shown = true;
    }

    public void dismiss() {
        cancelTask();
        hide();
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * The previous task is cancelled first; the countdown then ticks at once and every second
     * after.
     */
    private void startCountdown(ColoredTextView countdownTextView, TextView statusLabel, UpdateExResponse.ProgressStatusPanel panel, Context context) {
        cancelTask();

        task = new CountdownUpdateTask(context, countdownTextView, statusLabel, panel);
        TimerHelper.schedule(task, 0, TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Without a stopwatch start time nothing is scheduled.
     */
    private void startStopwatch(TextView labelView, UpdateExResponse.ProgressStatusPanel panel) {
        final Long timerStart = panel.stopwatchStartTime;
        if (timerStart != null) {
            cancelTask();
            task = new StopwatchUpdateTask(labelView, panel.statusText, timerStart);
            TimerHelper.schedule(task, 0, TimeUnit.SECONDS.toMillis(1));
        }
    }

    public void update(UpdateExResponse.ProgressStatusPanel panel) {
        if (!isShown())
            return;
        // Status text is set on every update before the icon decides what else shows.
        statusText.setText(panel.statusText);
        // statusIcon 1 shows the static progress row and stops any timer, 2 shows the countdown
        // text, 3 writes the stopwatch into the status text, and any other value hides both.
        switch (panel.statusIcon) {
            case 1:
                cancelTask();
                timerRow.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.GONE);
                break;
            case 2:
                timerText.setVisibility(View.VISIBLE);
                timerRow.setVisibility(View.GONE);
                startCountdown(timerText, statusText, panel, context);
                break;
            case 3:
                timerText.setVisibility(View.GONE);
                timerRow.setVisibility(View.GONE);
                startStopwatch(statusText, panel);
                break;
            default:
                cancelTask();
                timerRow.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes elapsed server time since startTime into a label, prefixed with the status text and a
     * colon when that text is not null.
     */
    private static class StopwatchUpdateTask extends TimerTask {
        private final TextView textView;
        private final String prefix;
        private final long startTime;

        StopwatchUpdateTask(TextView textView, String prefix, long startTime) {
            this.textView = textView;
            this.prefix = prefix;
            this.startTime = startTime;
        }

        private String joinPrefix(String prefix, String rest) {
            if (prefix != null) {
                return prefix + ": " + rest;
            }

            return rest;
        }

        /**
         * Minutes are not folded into hours: 3725 s formats as 62:05; a negative seconds remainder
         * is shown as 00.
         */
        private String formatElapsed(long elapsedSecs) {
            int minutes = (int) (elapsedSecs / TimeUnit.MINUTES.toSeconds(1));
            int seconds = (int) (elapsedSecs % TimeUnit.MINUTES.toSeconds(1));
            seconds = seconds < 0 ? 0 : seconds;

            Locale locale = LocaleKt.toSupportedLocale(Locale.getDefault());
            String formatted = String.format(locale, "%02d:%02d", minutes, seconds);
            return formatted;
        }

        @Override
        public void run() {
            // Formatting runs on the timer thread; only setText is posted to the main thread.
            long passed = AppState.getServerTimeSec() - startTime;
            final String formattedTimePassed = joinPrefix(prefix, formatElapsed(passed));
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    textView.setText(formattedTimePassed);
                }
            });
        }
    }

    /**
     * The whole tick runs on the main looper of the given context and rereads the panel's times
     * each second.
     */
    private static class CountdownUpdateTask extends TimerTask {
        private final Context context;
        private final ColoredTextView timerText;
        private final TextView statusText;
        private final UpdateExResponse.ProgressStatusPanel panel;
        private final Handler handler;

        CountdownUpdateTask(Context context, ColoredTextView timerText, TextView statusText, UpdateExResponse.ProgressStatusPanel panel) {
            this.context = context;
            this.timerText = timerText;
            this.statusText = statusText;
            this.panel = panel;
            handler = new Handler(context.getMainLooper());
        }

        /**
         * Whole percent from long arithmetic, then widened: start 100, end 200, now 150 gives
         * 50.0. Called only after isExpired has ruled out end <= start, so the divisor is
         * positive.
         */
        private double progressPercent(long now, long start, long end) {
            return (100L * (now - start)) / (end - start);
        }

        /**
         * Hours appear only when nonzero: 3725 s gives 01:02:05 and 125 s gives 02:05.
         */
        private String formatRemaining(long rawSecsRemaining) {
            final long secsInHour = TimeUnit.HOURS.toSeconds(1);
            final long secsInMinute = TimeUnit.MINUTES.toSeconds(1);

            long hours = rawSecsRemaining / secsInHour;
            long minutes = (rawSecsRemaining % secsInHour) / secsInMinute;
            long seconds = rawSecsRemaining % secsInMinute;

            Locale locale = LocaleKt.toSupportedLocale(Locale.getDefault());
            String text;

            if (hours > 0) {
                text = String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds);
            }
            else {
                text = String.format(locale, "%02d:%02d", minutes, seconds);
            }
            return text;
        }

        /**
         * A window whose end is not after its start counts as expired, as does a server time past
         * end; exactly at end the countdown still shows with 0 seconds left.
         */
        private boolean isExpired(long serverTime, long start, long end) {
            return (end <= start) || serverTime > end;
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    long start = panel.timerStartTime;
                    long end = panel.timerEndTime;
                    long serverTime = AppState.getServerTimeSec();
                    long rawSecsRemaining = (panel.timerEndTime - serverTime);

                    // Once expired the countdown text is hidden and the status shows
                    // timerExpiredText; the task keeps ticking and repeats this each second.
                    if (isExpired(serverTime, start, end)) {
                        timerText.setVisibility(View.GONE);
                        ViewUtils.setText(statusText, panel.timerExpiredText);
                    }
                    else {
                        String remainingStr = formatRemaining(rawSecsRemaining);
                        // The resource text is filled with the remaining time and parsed as HTML.
                        Spanned text = Html.fromHtml(context.getString(TextIds.timer_remaining_format, remainingStr));
                        timerText.setProgressText(text, progressPercent(serverTime, start, end));
                        ViewUtils.setText(statusText, panel.statusText);
                    }
                }
            });
        }
    }
}
