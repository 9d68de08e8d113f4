/*
 * Panic control that counts down ten seconds and then asks the server to activate panic, unless
 * the driver dismisses it or activates at once. The countdown deadline, the running task and the
 * panic state are static, so an instance built while panic is active recreates itself and resumes
 * the same deadline instead of restarting. Ticks from a timer thread hop to the main thread, where
 * they either refresh the countdown views or, at the deadline, detach the task and call
 * activatePanic. The server answer either resets everything and destroys the control or switches
 * to a retry state in which the activate button sends the request again.
 */
package com.priravik.driver.ui.controls;

import kotlin.Lazy;

import app.content.LocaleKt;
import app.netinfo.MainThreadExecutor;
import app.orderdetail.IdIds;
import app.orderdetail.XmlIds;
import app.resources3.StringIds;
import app.util2.TimerHelper;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs;
import com.priravik.driver.feature.commandinvoker.command.common.request.ToastRequestCommand;
import com.priravik.driver.ui.activities.BaseActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class PanicControlView extends ControlViewBase {

    private View.OnClickListener dismissListener;

    private Button dismissButton;
    private Button activateButton;

    private TextView timerText;
    private ProgressBar progressBar;
    private TextView statusText;

    /**
     * Shared across instances so any of them can reach and cancel the one live countdown task.
     */
    private static AtomicReference<CountdownTask> timerTaskRef = new AtomicReference<>();
    /**
     * Deadline in elapsed-realtime milliseconds; -1 means no countdown has started.
     */
    private static long deadline = -1;

    static enum PanicState {
        EMPTY,
        TIMER_RUNNING,
        RETRY_REQUEST
    }

    /**
     * Volatile because timer, command and main threads read or write it; TIMER_RUNNING is set only
     * by a countdown tick, so isPanicActive turns true once the first tick has run.
     */
    private static volatile PanicState state = PanicState.EMPTY;

    public PanicControlView(ViewGroup container) {
        super(container);

        // Reopens the control when an earlier instance left panic counting down or waiting for
        // retry; createView then continues from the shared state.
        if (PanicControlView.isPanicActive())
            create();
    }

    /**
     * Hides the countdown, disables the activate button while the request is pending and sends the
     * command through the host activity cast to BaseActivity.
     */
    private void activatePanic() {
        if (timerText != null)
            timerText.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (activateButton != null)
            activateButton.setEnabled(false);
        if (statusText != null)
            statusText.setText(StringIds.span_panic_wait);

        ((BaseActivity)getContext3()).executeCommand(new ActivatePanicCommand(viewModelLazy));
    }

    private void bindButtons() {
        dismissButton = getContentView().findViewById(IdIds.control_button1);
        dismissButton.setText(StringIds.panic_dismiss_button);
        // Reports the click, posts the teardown (the override below also stops the timer and
        // resets the shared state at once), then notifies the listener with a null view.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ControlsComponent) viewModelLazy.getValue()).getAlarmController().onDismissClicked();
                destroy();
                if (dismissListener != null)
                    dismissListener.onClick(null);
            }
        });

        activateButton = getContentView().findViewById(IdIds.control_button2);
        activateButton.setText(StringIds.panic_activate_button);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ControlsComponent) viewModelLazy.getValue()).getAlarmController().onActivateClicked();
                // Stopping the countdown first means no later tick can reach activatePanic again
                // for this press.
                cancelTimer();
                activatePanic();
            }
        });
    }

    private void startCountdown() {
        // Set only when unset, so recreating the view mid-countdown keeps the original deadline
        // instead of granting another ten seconds.
        if (deadline == -1) {
            deadline = SystemClock.elapsedRealtime() + TimeUnit.SECONDS.toMillis(10);
        }
        // Any earlier task is detached and cancelled so only the new task drives the views.
        if (timerTaskRef.get() != null)
            cancelTimer();
        CountdownTask task = new CountdownTask(viewModelLazy);
        timerTaskRef.set(task);
        task.setDeadline(deadline);
        task.setOwner(this);

        // First tick at once, then every 100 ms.
        TimerHelper.schedule(task, 0, 100
        );
    }

    static class CountdownTask extends TimerTask {

        private final Lazy stateLazy;
        private PanicControlView owner;
        private long deadline;

        CountdownTask(Lazy stateLazy) {
            this.stateLazy = stateLazy;
        }

        public void setOwner(PanicControlView owner) {
            this.owner = owner;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        @Override
        public void run() {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // Now is taken one second ahead: with a deadline 10 000 ms after start, the
                    // finishing branch runs on the first tick at least 9 000 ms after start.
                    long now = SystemClock.elapsedRealtime() + 1000;
                    // A null owner means cancelTimer or an earlier finishing tick already detached
                    // this task, so a tick that was queued earlier is dropped.
                    if (owner == null)
                        return;
                    if (now >= deadline) {
                        PanicControlView target = owner;
                        // Owner is cleared before the callbacks so ticks already queued behind
                        // this one return early.
                        owner = null;
                        ((ControlsComponent) stateLazy.getValue()).getAlarmController().onTimerFinished();
                        // Cancelling stops further runs of this task before the helper's timer is
                        // purged and the panic request goes out.
                        cancel();
                        TimerHelper.purgeTimer();
                        target.activatePanic();
                    }
                    else {
                        PanicControlView.state = PanicState.TIMER_RUNNING;
                        owner.updateCountdown(now, deadline);
                    }
                }
            });
        }
    }

    /**
     * A maximum of 10 000 matches the ten-second countdown in milliseconds, so updateCountdown can
     * set the remaining milliseconds as progress.
     */
    private void showTimerViews() {
        progressBar = getContentView().findViewById(IdIds.control_panic_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(10000);
        timerText = getContentView().findViewById(IdIds.control_panic_time_text);
        timerText.setVisibility(View.VISIBLE);
        statusText = getContentView().findViewById(IdIds.control_panic_status_text);
        statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Static so callers can check without a view; RETRY_REQUEST counts as active so a pending
     * retry prompt is reopened too.
     */
    public static boolean isPanicActive() {
        return state == PanicState.RETRY_REQUEST || state == PanicState.TIMER_RUNNING;
    }

    public static boolean isTimerRunning() {
        return state == PanicState.TIMER_RUNNING;
    }

    /**
     * Owner is cleared before cancelling so runnables a tick already posted to the main thread see
     * null and do nothing.
     */
    private void cancelTimer() {
        if (timerTaskRef.get() != null) {
            timerTaskRef.get().setOwner(null);
            timerTaskRef.get().cancel();
            timerTaskRef.set(null);
        }
        TimerHelper.purgeTimer();
    }

    /**
     * State is set first so a recreated view also lands in retry; the re-enabled, relabelled
     * activate button runs activatePanic again when pressed.
     */
    private void showRetry() {
        state = PanicState.RETRY_REQUEST;
        if (timerText != null)
            timerText.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (statusText != null)
            statusText.setText(StringIds.panic_retry_status);
        if (activateButton != null) {
            activateButton.setEnabled(true);
            activateButton.setText(StringIds.panic_retry_button);
        }
    }

    /**
     * Returns early until showTimerViews has found the views. Example: deadline - now = 4300 ms
     * gives 4 by integer division, shown as 5, and progress 4300 of 10 000.
     */
    private void updateCountdown(long now, long deadline) {
        if (timerText == null || progressBar == null)
            return;
        timerText.setText(String
                .format(LocaleKt.toSupportedLocale(Locale.getDefault()),
                        getContext3().getString(StringIds.panic_countdown_format), (int)
                                Math.ceil((deadline - now) / 1000) + 1));

        progressBar.setProgress((int)((deadline - now) * progressBar.getMax()  / 10000));
    }


    /**
     * Inner class so onRequested can reset the outer static state, call showMessage and destroy,
     * and post showRetry.
     */
    private class ActivatePanicCommand extends ToastRequestCommand {

        private final Lazy componentLazy;

        ActivatePanicCommand(Lazy componentLazy) {
            super("Panic");
            this.componentLazy = componentLazy;
        }

        @Override
        public Map getParams() {
            // The request carries activate=1 as its only parameter.
            Map params = new HashMap();
            params.put("activate", "1");
            return params;
        }

        @Override
        public void onRequested(String methodName, EventArgs args) {
            super.onRequested(methodName, args);

            // Cleared on both outcomes, so any later countdown starts a fresh ten seconds.
            deadline = -1;
            if (args.Success) {
                // Success returns the control to idle, vibrates, logs a panic analytics event and
                // closes the control.
                state = PanicState.EMPTY;
                ((ControlsComponent) componentLazy.getValue()).getSoundManager().startVibrate();
                showMessage("panic");
                destroy();
            } else {
                // The answer comes on the command's thread; the views change on the main thread.
                MainThreadExecutor.post(PanicControlView.this::showRetry);
            }
        }
    }

    public void setOnDismissListener(View.OnClickListener listener) {
        this.dismissListener = listener;
    }

    /**
     * super only posts the teardown; the timer cancel and state reset run at once on the calling
     * thread, so isPanicActive is already false before the views are removed.
     */
    @Override
    public void destroy() {
        super.destroy();
        cancelTimer();
        deadline = -1;
        state = PanicState.EMPTY;
    }
    @Override
    protected void createView() {
        super.createView();

        // Inflated without a parent; performCreate adds it to the container afterwards.
        setContentView(View.inflate(getContext3(), XmlIds.control_panic_view_new, null));
        showTimerViews();
        bindButtons();

        // A pending retry shows the retry prompt and starts no countdown.
        if (state == PanicState.RETRY_REQUEST) {
            showRetry();
            return;
        }

        // EMPTY means no panic in progress, so a leftover deadline is dropped and the countdown
        // gets a full ten seconds; TIMER_RUNNING keeps the existing deadline.
        if (state == PanicState.EMPTY) {
            deadline = -1;
        }
        startCountdown();
    }

}
