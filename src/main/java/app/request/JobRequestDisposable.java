package app.request;

import Bk.M_2;
import Bk.r0_2;

/** A [RequestDisposable] that cancels the [job] when [dispose] is called. */
public final class JobRequestDisposable implements RequestDisposable {

    private final M_2 job;

    public JobRequestDisposable(M_2 job) {
        this.job = job;
    }

    public M_2 getJob() {
        return job;
    }

    @Override
    public void dispose() {
        if (isActive()) return;
        r0_2.a_2.a(getJob(), null, 1, null);
    }

    public boolean isActive() {
        return !getJob().b();
    }

}
