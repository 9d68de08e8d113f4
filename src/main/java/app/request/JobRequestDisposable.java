/*
 * Holds one Deferred and exposes it through getJob; isActive and dispose read the job's state on
 * each call.
 */
package app.request;

import kotlinx.coroutines.Deferred;

/** A [RequestDisposable] that cancels the [job] when [dispose] is called. */
public final class JobRequestDisposable implements RequestDisposable {

    private final Deferred<?> job;

    public JobRequestDisposable(Deferred<?> job) {
        this.job = job;
    }

    public Deferred<?> getJob() {
        return job;
    }

    @Override
    public void dispose() {
        // isActive is true once the job has stopped, so cancel runs only while the job is still
        // active.
        if (isActive()) return;
        getJob().cancel(null);
    }

    public boolean isActive() {
        return !getJob().isActive();
    }

}
