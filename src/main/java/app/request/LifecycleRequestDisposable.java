package app.request;

import Bk.r0_2;

import androidx.lifecycle.A_2;

/**
 * A request observer that cancels its job when the associated lifecycle is destroyed.
 */
public final class LifecycleRequestDisposable implements RequestObserver {
    private final androidx.lifecycle.r_2 lifecycle;
    private final r0_2 job;

    public LifecycleRequestDisposable(androidx.lifecycle.r_2 lifecycle, r0_2 job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public void unregister() {
        lifecycle.d(this);
    }


    public void cancelJob() {
        r0_2.a_2.a(job, null, 1, null);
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
