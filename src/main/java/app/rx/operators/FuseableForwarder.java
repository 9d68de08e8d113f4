/*
 * Base for observers that sit between an upstream and a downstream Observer and can also act as
 * the downstream's fused queue. onSubscribe checks and stores the upstream and keeps it as a
 * QueueDisposable when it is one. If canStart allows, it subscribes downstream to this object and
 * then calls onStart. The done flag lets only the first terminal signal reach downstream, and fail
 * disposes upstream before sending an error through onError. Queue methods delegate to the
 * upstream queue, and offer is rejected.
 */
package app.rx.operators;

import rx.disposables.Disposable;
import exceptions.Exceptions;
import fuseable.QueueDisposable;
import fuseable.QueueFuseable;
import helpers.DisposableHelper;
import plugins.Plugins;
import reactive.Observer;

public abstract class FuseableForwarder implements Observer, QueueDisposable {

    protected final Observer downstream;

    protected Disposable upstream;

    protected QueueDisposable queueSubscription;

    protected int sourceMode;

    protected boolean done;

    public FuseableForwarder(Observer downstream) {
        this.downstream = downstream;
    }

    protected void onStart() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Nothing is stored or forwarded unless validate accepts the current upstream together
        // with the new Disposable.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            if (d instanceof QueueDisposable) {
                queueSubscription = (QueueDisposable) d;
            }

            // Subclasses can override canStart to hold back both the downstream subscription and
            // onStart.
            if (canStart()) {
                downstream.onSubscribe(this);

                // onStart runs after downstream.onSubscribe, so a subclass starts only once
                // downstream holds this Disposable.
                onStart();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // An error after termination goes to the global handler rather than to downstream.
            Plugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    protected boolean canStart() {
        return true;
    }

    @Override
    public void clear() {
        // Precondition: upstream was a QueueDisposable, since queueSubscription is null otherwise;
        // the same holds for isEmpty.
        queueSubscription.clear();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    protected final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        // Upstream is disposed before the error is sent, and onError's done check still applies.
        upstream.dispose();
        onError(t);
    }

    // Passes the fusion request upstream unless bit 4 of the mode is set; remembers the granted mode.
    protected final int fuseUpstream(int mode) {
        QueueFuseable qs = queueSubscription;
        // Example: mode 2 is forwarded, while mode 6 returns 0 without asking upstream; when
        // upstream refuses, sourceMode keeps its previous value.
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
