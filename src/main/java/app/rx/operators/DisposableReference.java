/*
 * Stores the upstream Disposable in the AtomicReference it extends and uses DisposableHelper to
 * set it, dispose it and mark it with the DISPOSED sentinel. A terminal signal marks the reference
 * disposed without disposing the upstream. An error is also wrapped in UnhandledErrorException and
 * sent on.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import rx.disposables.Disposable;
import exceptions.UnhandledErrorException;
import helpers.DisposableHelper;
import plugins.Plugins;
import reactive.CompletableObserver;

/**
 * Completable observer that keeps its upstream Disposable and reports errors to the global handler.
 */
public final class DisposableReference extends AtomicReference implements CompletableObserver, Disposable {

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // True only once the sentinel is stored, which dispose and both terminal callbacks leave
        // behind.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onComplete() {
        // lazySet is enough here because the upstream has already finished and only the disposed
        // state needs to become visible.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable throwable) {
        lazySet(DisposableHelper.DISPOSED);
        Plugins.onError(new UnhandledErrorException(throwable));
    }
}
