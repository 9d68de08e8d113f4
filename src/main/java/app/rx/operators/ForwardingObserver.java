/*
 * Forwards a Single's success or error straight to downstream, while each upstream Disposable is
 * put into the AtomicReference supplied by the caller, so code holding that reference can reach
 * the current subscription.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import rx.disposables.Disposable;
import helpers.DisposableHelper;
import reactive.SingleObserver;

public final class ForwardingObserver implements SingleObserver {

    final SingleObserver downstream;

    final AtomicReference ref;

    public ForwardingObserver(AtomicReference ref, SingleObserver downstream) {
        this.ref = ref;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(ref, d);
    }

    @Override
    public void onSuccess(Object t) {
        downstream.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
