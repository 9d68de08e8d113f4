/*
 * Runs a repeating uniform scale pulse on one view and can animate it back to the scale the view
 * had when this object was built. Two ValueAnimators write each animated value to both scaleX and
 * scaleY. Starting a pulse or a reset posts a runnable to the view's queue. The posted flags,
 * together with isRunning, give the pulsing and resetting state that start, restart and
 * stopAnimation check. Stopping either snaps the view back at once or posts the reset animation.
 */
package app.addresssearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ScalePulse {

    /**
     * Read from the view's scaleX at construction, and both axes return to it, so a view with
     * unequal X and Y scale ends up uniform.
     */
    private float originalScale;
    private float minScale;
    private float maxScale;
    private int duration;
    /**
     * True from the moment a pulse runnable is posted until the pulse animator ends or the pulse
     * is stopped, so isPulsing reports true before the animator runs.
     */
    private boolean pulsePosted;
    private boolean resetPosted;
    /**
     * Kept so stopAnimation can remove a pulse still waiting in the view's queue; each startPulse
     * replaces it.
     */
    private Runnable pulseRunnable;
    private ValueAnimator pulseAnimator;
    private ValueAnimator resetAnimator;
    private View view;

    public ScalePulse(
            View view,
            float minScale,
            float maxScale,
            int duration
    ) {
        this.view = view;

        this.originalScale = view.getScaleX();
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.duration = duration;
        this.pulsePosted = false;
        this.resetPosted = false;

        // Runs after the fields are set because the animators read minScale, maxScale and the view
        // for their durations.
        initAnimators();
    }

    public void start() {
        // Passes true, so a running pulse is left alone, but a pulse that is posted and not yet
        // running is posted again.
        restart(true, 0);
    }
    public void stop() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean immediately) {
        if (isPulsing()) {
            if (pulseAnimator != null) pulseAnimator.cancel();
            // Removing the queued runnable keeps a pending pulse from starting after the stop.
            if (pulsePosted && getView() != null) getView().removeCallbacks(pulseRunnable);
            pulsePosted = false;
            if (immediately) {
                View v = getView();
                if (v != null) {
                    v.setScaleX(originalScale);
                    v.setScaleY(originalScale);
                }
            } else {
                startReset();
            }
        } else if (isResetting() && immediately) {
            if (resetAnimator != null) resetAnimator.cancel();
            View v = getView();
            if (v != null) {
                v.setScaleX(originalScale);
                v.setScaleY(originalScale);
            }
        }
    }

    public void restart(boolean checkPulsePosted, int pulseDelay) {

        // Returns while a pulse is running; a pulse that is only posted goes on only when
        // checkPulsePosted is true.
        if (isPulsing()) {
            if (!checkPulsePosted || !pulsePosted) return;
            if (pulseAnimator == null || pulseAnimator.isRunning()) return;
        }

        if (pulsePosted && pulseAnimator != null && !pulseAnimator.isRunning()) {
            if (pulseAnimator != null) pulseAnimator.cancel();
        }

        startPulse();
    }

    protected int getPulseDuration() {
        // Each leg takes half of duration, e.g. 1000 gives 500 ms per leg, so one shrink-and-grow
        // cycle takes the full duration.
        return duration / 2;
    }

    protected int getResetDuration() {
        View view = getView();
        if (view != null) {
            // Uses the platform's short animation time, and the pulse leg duration when there is
            // no view; it is read once in initAnimators.
            return view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        } else {
            return getPulseDuration();
        }
    }

    protected View getView() {
        return view;
    }

    protected void initAnimators() {

        // These values are replaced before each run by animateToPulseScale and onAnimationStart.
        pulseAnimator = ValueAnimator.ofFloat(minScale, maxScale);
        pulseAnimator.setDuration(getPulseDuration());
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyPulseScale(valueAnimator);
            }
        });
        // REVERSE with INFINITE repeats runs until cancelled, flipping direction each leg.
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                View v = getView();
                if (v != null && pulseAnimator != null) {
                    // The first leg starts from the view's current scale, so a pulse begun
                    // mid-reset does not jump.
                    pulseAnimator.setFloatValues(v.getScaleX(), minScale);
                }
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (pulseAnimator != null) {
                    // Later legs span maxScale to minScale, and REVERSE plays odd legs backwards,
                    // e.g. with scale 1.0, min 0.9 and max 1.1 the legs go 1.0→0.9, then 0.9→1.1,
                    // then 1.1→0.9.
                    pulseAnimator.setFloatValues(maxScale, minScale);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                pulsePosted = false;
            }
        });

        // Placeholder values; animateToOriginalScale sets the real start and end before each run.
        resetAnimator = ValueAnimator.ofFloat(1,1);
        resetAnimator.setDuration(getResetDuration());
        resetAnimator.setInterpolator(new LinearInterpolator());
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyResetScale(valueAnimator);
            }
        });
        resetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the flag set in startReset, including when the reset is cancelled.
                resetPosted = false;
            }
        });
    }

    public boolean isResetting() {
        return resetAnimator != null && (resetAnimator.isRunning() || resetPosted);
    }

    public boolean isPulsing() {
        return pulseAnimator != null && (pulseAnimator.isRunning() || pulsePosted);
    }

    private void applyPulseScale(ValueAnimator valueAnimator) {
        final Float scale = (Float) valueAnimator.getAnimatedValue();
        View view = getView();
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    private void applyResetScale(ValueAnimator valueAnimator) {
        final Float scale = (Float) valueAnimator.getAnimatedValue();
        View view = getView();
        if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    private void animateToPulseScale(final View v) {
        if (pulseAnimator != null) {
            pulseAnimator.setFloatValues(v.getScaleX(), minScale);
            pulseAnimator.start();
        }
    }

    private void animateToOriginalScale(final View v) {
        if (resetAnimator != null) {
            resetAnimator.setFloatValues(v.getScaleX(), originalScale);
            resetAnimator.start();
        }
    }

    protected void startReset() {
        View view = getView();
        if (view != null) {
            // Set before posting so isResetting is already true while the runnable waits in the
            // queue.
            resetPosted = true;
            view.post(new Runnable() {
                @Override
                public void run() {
                    animateToOriginalScale(view);
                }
            });
        }
    }

    protected void startPulse() {
        View view = getView();
        if (view != null) {
            // Set before posting so isPulsing is already true while the runnable waits in the
            // view's queue. It is cleared when the animator ends, which also happens on cancel,
            // or when the pulse is stopped.
            pulsePosted = true;
            pulseRunnable = new Runnable() {
                @Override
                public void run() {
                    animateToPulseScale(view);
                }
            };
            view.post(pulseRunnable);
        }
    }
}
