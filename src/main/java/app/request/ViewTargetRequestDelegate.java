/*
 * Observer that ties an image request to its target's view and lifecycle: start registers this
 * delegate and, when the target is a z_2, the target too, then hands itself to the view's j_2.m
 * object. dispose undoes those registrations after cancelling the job, restart re-enqueues the
 * same ImageRequest, and onDestroy calls a on the view's j_2.m object.
 */
package app.request;

import kotlinx.coroutines.Job;
import J1.g_2;
import J1.j_2;

import android.view.View;

import androidx.lifecycle.A_2;
import androidx.lifecycle.z_2;

import coil.ImageLoader;
import coil.request.ImageRequest;

import java.util.concurrent.CancellationException;

/** A request observer bound to the lifecycle and the view of the request's target. */
public final class ViewTargetRequestDelegate implements RequestObserver {

    private final ImageLoader loader;

    private final ImageRequest requestHolder;

    private final G1.d_2 target;

    private final androidx.lifecycle.r_2 lifecycle;

    private final Job job;

    public ViewTargetRequestDelegate(ImageLoader loader,
                                     ImageRequest requestHolder,
                                     G1.d_2 target,
                                     androidx.lifecycle.r_2 lifecycle,
                                     Job job) {
        this.loader = loader;
        this.requestHolder = requestHolder;
        this.target = target;
        this.lifecycle = lifecycle;
        this.job = job;
    }

    /**
     * Cancels first, then removes the target before this observer, the reverse of the order start
     * adds them.
     */
    public void dispose() {
        job.cancel(null);

        if (target instanceof z_2 ) {
            z_2 lifecycleTarget = (z_2)target;
            lifecycle.d(lifecycleTarget);
        }
        lifecycle.d(this);
    }

    @Override
    public void start() {
        lifecycle.a(this);
        if (target instanceof z_2) {
            z_2 lifecycleTarget = (z_2)target;
            g_2.b(lifecycle, lifecycleTarget);
        }
        View view = target.g();
        j_2.m(view).d(this);
    }

    /**
     * Enqueues the stored request again through the same loader.
     */
    public final void restart() {
        loader.enqueue(requestHolder);
    }

    /**
     * Before throwing, hands this delegate to the view's j_2.m object through d, as start does.
     */
    @Override
    public void checkAttached() {
        View view = target.g();
        if (!view.isAttachedToWindow()) {
            j_2.m(view).d(this);
            throw new CancellationException("'ViewTarget.view' must be attached to a window.");
        }
    }

    @Override
    public void onDestroy(A_2 owner) {
        View view = target.g();
        j_2.m(view).a();
    }


}
