/*
 * Lifecycle-bound observer: start registers it with the lifecycle through a, unregister removes it
 * through d, and onDestroy delegates to cancelJob.
 */
package app.request;

import kotlinx.coroutines.Job;

import androidx.lifecycle.A_2;

/**
 * A request observer that cancels its job when the associated lifecycle is destroyed.
 */
public final class LifecycleRequestDisposable implements RequestObserver {
    private final androidx.lifecycle.r_2 lifecycle;
    private final Job job;

    public LifecycleRequestDisposable(androidx.lifecycle.r_2 lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public void unregister() {
        lifecycle.d(this);
    }


    /**
     * Passes a null cause; callable directly as well as from onDestroy.
     */
    public void cancelJob() {
        job.cancel(null);
    }

    @Override
    public void onDestroy(A_2 owner) {
        cancelJob();
    }

    @Override
    public void start() {
        lifecycle.a(this);
    }
}
