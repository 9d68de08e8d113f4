/*
 * Delivers a single value, or an error or completion, to an Observer either directly or through
 * queue fusion. State lives in the AtomicInteger inherited from OfferRejectingWip. For the fused
 * path, requestFusion must run before emit: emit then stores the value, signals onNext(null) so
 * downstream polls it, and poll hands it out once. Without fusion, emit passes the value in onNext
 * and then completes.
 */
package app.rx.operators;

import plugins.Plugins;
import reactive.Observer;

/**
 * Holds at most one value for a fused downstream. State values: 2 terminated, 4 disposed,
 * 8 fusion granted, 16 value ready to poll, 32 value consumed or cleared.
 */
public abstract class FuseQueueSubscription extends OfferRejectingWip {

    protected final Observer downstream;

    protected Object value;

    public FuseQueueSubscription(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void clear() {
        lazySet(32);
        value = null;
    }

    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

    public final void complete() {
        // Mask 0x36 is 2|4|16|32, so completion is ignored once terminated, disposed, or a value
        // is pending or consumed; only states 0 and 8 get through.
        if ((get() & 0x36) != 0) {
            return;
        }
        lazySet(2);
        downstream.onComplete();
    }

    public final void error(Throwable e) {
        if ((get() & 0x36) != 0) {
            // A late error cannot reach downstream, so it goes to the global handler instead.
            Plugins.onError(e);
            return;
        }
        lazySet(2);
        downstream.onError(e);
    }

    public final void emit(Object t) {
        int state = get();
        if ((state & 0x36) != 0) {
            return;
        }

        Observer a = downstream;

        // Only state exactly 8 takes the fused path; state 0, for example, delivers the value
        // directly.
        if (state == 8) {
            value = t;
            lazySet(16);
            a.onNext(null);
        } else {
            lazySet(2);
            a.onNext(t);
        }

        // Downstream may dispose during onNext, in which case completion is skipped.
        if (get() != 4) {
            a.onComplete();
        }
    }

    @Override
    public final boolean isEmpty() {
        // Non-empty only while a value waits in state 16.
        return get() != 16;
    }

    @Override
    public final Object poll() {
        if (get() == 16) {
            Object v = value;
            value = null;
            // Moving to 32 makes a second poll return null and blocks any later emit or complete.
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final int requestFusion(int mode) {
        // Fusion is granted only when the requested mode includes bit 2, and 2 is returned;
        // otherwise 0 means no fusion and the state is left unchanged.
        if ((mode & 2) != 0) {
            lazySet(8);
            return 2;
        }
        return 0;
    }
}
