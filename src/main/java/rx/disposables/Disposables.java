/*
 * Static factories for Disposables. disposed() returns the shared EmptyDisposable.INSTANCE, while
 * fromRunnable wraps a non-null Runnable in a RunnableDisposable.
 */
package rx.disposables;

import functions.Functions;
import functions.ObjectHelper;
import helpers.EmptyDisposable;

public abstract class Disposables {

    public static Disposable disposed() {
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Builds a new RunnableDisposable around a no-op runnable, so unlike disposed() each call
     * gives a distinct object.
     */
    public static Disposable emptyDisposable() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");

        return new RunnableDisposable(run);
    }
}
