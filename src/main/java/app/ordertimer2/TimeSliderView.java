/*
 * Shows a panel with reject and accept buttons wired to CancelOrderClick and AcceptOrder, an
 * arrival-time slider and a countdown progress bar. createView inflates the panel, wires the
 * slider and buttons, then binds the progress views. onProgress updates the bar and its seconds
 * label, or parks the values until bindViews when the views are missing; removeViews nulls the
 * views again. The slider value lives in the static lastSliderValue: onSliderChanged writes it,
 * setupSlider restores it and getCount reports it.
 */
package app.ordertimer2;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.AppState;
import app.TypefaceHelper;
import analytics.EventParams;
import app.callback.Counted;
import app.content.LocaleKt;
import app.driver2.NumberFormatter;
import app.netinfo.ViewUtils;
import app.orderdetail.IdIds;
import app.orderdetail.XmlIds;
import app.resources3.StringIds;
import app.ui.widgets.SeekBarExtensionsKt;
import app.ui.widgets.ViewInflaterKt;

import com.priravik.driver.ui.controls.ControlsComponent;
import com.priravik.driver.ui.listener.AcceptOrder;
import com.priravik.driver.ui.listener.CancelOrderClick;
import com.priravik.remote.dto.UpdateExResponse;

import timewindow.TimeWindow;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import theme.ColorRes;

public class TimeSliderView extends TimerControl implements Counted {

    // Shared between instances so the chosen value survives re-creation of the view
    public static int lastSliderValue = -1;

    private LinearLayout progressContainer;

    private ProgressBar progressBar;
    private TextView timeText;
    // Progress reported before the views were bound, applied in bindViews()
    private Long pendingElapsedMs;
    private Long pendingTotalMs;

    public TimeSliderView(ViewGroup container) {
        super(container);
    }

    @Override
    protected void createView() {
        super.createView();
        // The content view must be set first, because setupSlider, setupButtons and bindViews all
        // look up their views inside it.
        setContentView(ViewInflaterKt.inflateView(getContainer(), XmlIds.timeSliderPanel));

        setupSlider();
        setupButtons();

        // Runs last, so progress that arrived before the views existed is replayed once they are
        // bound.
        bindViews();
    }

    @Override
    public void removeViews() {
        super.removeViews();
        // With the references cleared, later onProgress calls store their values as pending
        // instead of writing to removed views.
        this.progressContainer = null;
        this.progressBar = null;
        this.timeText = null;
    }

    @Override
    public void onFinished() {
        // Dropping the pending pair keeps a later bindViews from showing a finished timer again.
        this.pendingElapsedMs = null;
        this.pendingTotalMs = null;
        ViewUtils.setVisible(progressContainer, false);

    }

    private void setupButtons() {
        Button h_rejectOrder = (Button) getContentView().findViewById(IdIds.rejectButton);
        Button h_acceptOrder = (Button) getContentView().findViewById(IdIds.acceptButton);

        h_rejectOrder.setText(StringIds.reject);
        h_rejectOrder.setOnClickListener(new CancelOrderClick(((ControlsComponent) viewModelLazy.getValue()), true));
        // A title derived from the current update status wins and is upper-cased in the default
        // locale; if there is none, the fixed accept string is used.
        String acceptText = getMainButtonTitle(AppState.updateStatus);
        if (acceptText != null) {
            h_acceptOrder.setText(acceptText.toUpperCase());
        } else {
            h_acceptOrder.setText(StringIds.accept);
        }
        h_acceptOrder.setOnClickListener(new AcceptOrder(((ControlsComponent) viewModelLazy.getValue()), TimeSliderView.this));

        TypefaceHelper.applyBoldFontDefault(h_acceptOrder, h_rejectOrder);
    }

    private void setupSlider() {
        TextView undoArrivalTimeButton = (TextView) getContentView().findViewById(IdIds.arrivalTimeText);
        // Starts with the none text; the direct onSliderChanged call further down replaces it with
        // the restored value.
        undoArrivalTimeButton.setText(getContext3().getString(StringIds.arrivalTimeNone));
        TimeWindow timeWindow = ((ControlsComponent) viewModelLazy.getValue()).getAppStateProvider().getTimeWindow();

        TextView leftArrivalTimeView = (TextView) getContentView().findViewById(IdIds.arrivalTimeMin);
        Locale locale = LocaleKt.toSupportedLocale(Locale.getDefault());
        // The minimum label is always 0 and the maximum is the window's max, both formatted with
        // %d so the digits follow the chosen locale.
        leftArrivalTimeView.setText(String.format(locale, "%d", 0));
        TextView rightArrivalTimeView = (TextView) getContentView().findViewById(IdIds.arrivalTimeMax);
        rightArrivalTimeView.setText(String.format(locale, "%d", timeWindow.getMax()));

        SeekBar arrivalTimeSeekbar = (SeekBar) getContentView().findViewById(IdIds.arrivalTimeSeekBar);
        // SRC_IN recolors the progress drawable with the theme color while keeping its shape and
        // transparency.
        arrivalTimeSeekbar.getProgressDrawable().setColorFilter(getContext3().getColor(ColorRes.seekBarProgress), PorterDuff.Mode.SRC_IN);
        // setMax comes before setProgress because a SeekBar clamps progress to its max; with a max
        // of 60, a stored 45 is kept.
        arrivalTimeSeekbar.setMax(timeWindow.getMax());
        SeekBarExtensionsKt.setOnProgressChangedListener(arrivalTimeSeekbar, (view, value, fromUser) -> {
            return onSliderChanged(undoArrivalTimeButton, locale, (SeekBar) view, (Integer) value, (Boolean) fromUser);
        });
        // A stored value of 0 or more from an earlier instance wins over the window default; -1
        // means none yet. Example: lastSliderValue -1 and default 20 gives 20.
        int progress = lastSliderValue >= 0 ? lastSliderValue : timeWindow.getDefault();
        lastSliderValue = progress;
        arrivalTimeSeekbar.setProgress(progress);
        // The label is also set directly, so a value equal to the current one is shown too.
        onSliderChanged(undoArrivalTimeButton, locale, arrivalTimeSeekbar, progress, false);
        // When connected, only the arrival label stays visible; the seek bar and its min and max
        // labels are hidden.
        if (AppState.isConnected) {
            arrivalTimeSeekbar.setVisibility(View.GONE);
            rightArrivalTimeView.setVisibility(View.GONE);
            leftArrivalTimeView.setVisibility(View.GONE);
        } else {
            arrivalTimeSeekbar.setVisibility(View.VISIBLE);
            rightArrivalTimeView.setVisibility(View.VISIBLE);
            leftArrivalTimeView.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        // The bar and text are searched inside this container; if the panel lacks the container,
        // the next line throws NullPointerException.
        progressContainer = (LinearLayout) getContentView().findViewById(IdIds.timerContainer);
        progressBar = progressContainer.findViewById(IdIds.timerProgress);
        timeText = progressContainer.findViewById(IdIds.timerText);

        // Replays only when both values are present; onProgress then clears them and shows the
        // bar.
        if (pendingElapsedMs != null && pendingTotalMs != null) {
            onProgress(pendingElapsedMs.longValue(), pendingTotalMs.longValue());
        }
    }

    /**
     * Sets the arrival label for a slider value, stores it in lastSliderValue and logs moves made
     * by the user. Returns Unit for the Kotlin listener lambda.
     */
    private Unit onSliderChanged(TextView undoArrivalTimeButton, Locale locale, SeekBar seekBar, Integer progress, Boolean fromUser) {
        UpdateExResponse.Status status = AppState.updateStatus;
        // Zero or less shows the none text unless the status is a delivery order. Example:
        // progress 0 with a delivery status shows the delivery format with 0, and progress 15 with
        // no status uses the arrival format with 15.
        if (
                progress <= 0 &&
                        (status == null || !status.isDeliveryOrder())
        ) {
            undoArrivalTimeButton.setText(getContext3().getString(StringIds.arrivalTimeNone));

        } else {
            int formatId = status != null && status.isDeliveryOrder() ? StringIds.deliveryArrivalTimeFormat : StringIds.arrivalTimeFormat;
            // The number is first wrapped in sliderValueFormat, and that string is then placed
            // into the outer delivery or arrival format.
            undoArrivalTimeButton.setText(getContext3().getString(formatId, getContext3().getString(StringIds.sliderValueFormat, String.format(locale, "%d", progress))));
        }
        lastSliderValue = progress;
        // Only user drags are logged, so programmatic setProgress and the direct call in
        // setupSlider send no analytics event.
        if (fromUser) {
            ((ControlsComponent) viewModelLazy.getValue()).getAnalytics().logEventWithParams("cSliderTime", EventParams.of("st", progress));
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onProgress(long elapsedMs, long totalMs) {
        ProgressBar bar = this.progressBar;
        TextView text = this.timeText;

        // If either view is missing, the newest pair overwrites any earlier pending pair, so only
        // the last update is replayed.
        if (bar == null || text == null) {
            this.pendingElapsedMs = elapsedMs;
            this.pendingTotalMs = totalMs;

        } else {
            this.pendingElapsedMs = null;
            this.pendingTotalMs = null;

            // The int casts hold for durations up to Integer.MAX_VALUE milliseconds.
            bar.setMax((int) totalMs);
            bar.setProgress((int) elapsedMs);

            // Seconds are truncated, so 12750 ms shows as 12.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMs);
            String secondsText = new NumberFormatter().formatInteger((int) seconds);
            text.setText(getContext3().getString(StringIds.timerFormat, secondsText));
            ViewUtils.setVisible(progressContainer, true);
        }
    }

    @Override
    public int getCount() {
        // Reports the static value shared by every instance; it is -1 until some slider has been
        // set up.
        return lastSliderValue;
    }
}
