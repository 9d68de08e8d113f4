/*
 * Collects Disposables in a set so they can be disposed together. Membership changes check the
 * volatile flag, then check again under the object's lock, so a container disposed concurrently
 * never gains new members. Once disposed, add disposes its argument at once. dispose detaches the
 * set under the lock and disposes members outside it, gathering failures into one thrown
 * exception.
 */
package rx.disposables;

import exceptions.CompositeException;
import exceptions.Exceptions;
import functions.ObjectHelper;
import helpers.DisposableContainer;
import util.ExceptionHelper;
import util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * The group of disposables.
     */
    OpenHashSet disposables;

    /**
     * Indicates this container is disposed and all further additions
     * of Disposables will result in immediate dispose() call.
     */
    volatile boolean disposed;

    /**
     * Takes d out without disposing it; returns false if the container is already disposed or d
     * was never added.
     */
    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");

        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet set = disposables;
            if (set != null && set.remove(d)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Disposes d only when delete actually removed it, so a Disposable that was never added is
     * left untouched.
     */
    @Override
    public boolean remove(Disposable d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");

        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet set = disposables;
                    // The set is created lazily on the first successful add, so an unused
                    // container allocates nothing.
                    if (set == null) {
                        set = new OpenHashSet();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }

        // Reached when the container was already disposed: the caller's Disposable is disposed
        // instead of being kept, and false reports that it was not added.
        d.dispose();

        return false;
    }

    /**
     * Keeps disposing after a failure. throwIfFatal rethrows fatal errors immediately. With one
     * error it is rethrown through wrapOrThrow; with two or more, a CompositeException carries
     * them all.
     */
    void disposeAll(OpenHashSet set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.keys()) {
            // The instanceof check also skips null entries in the keys array.
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and detaching the set in one locked step means a racing add either
            // lands before and gets disposed here, or sees disposed and disposes itself.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Runs outside the lock, so members' dispose code executes without holding this
        // container's monitor.
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
