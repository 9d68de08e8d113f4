/*
 * ReferenceDisposable holding a Runnable. onDispose hands the held value to runAction, which runs
 * it on the disposing thread.
 */
package rx.disposables;

final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    protected void onDispose(Runnable value) {
        runAction(value);
    }

    protected void runAction(Runnable runnable) {
        runnable.run();
    }

    @Override
    public String toString() {
        // Reports the disposal state together with the currently held value.
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }
}
