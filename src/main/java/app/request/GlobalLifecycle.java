/*
 * Singleton lifecycle that stores no observers: a drives each accepted observer straight through
 * k, onStart and onResume in that order, and d has nothing to remove. ownerProvider is the owner
 * handed to those callbacks, and its G returns the singleton.
 */
package app.request;

import androidx.lifecycle.A_2;
import androidx.lifecycle.z_2;

/** A lifecycle that is always in the RESUMED state. */
public final class GlobalLifecycle extends androidx.lifecycle.r_2 {

    public static final GlobalLifecycle instance = new GlobalLifecycle();

    private static final A_2 ownerProvider = new A_2() {
        @Override
        public GlobalLifecycle G() {
            return instance;
        }
    };

    private GlobalLifecycle() {
    }

    @Override
    public void a(z_2 observer) {
        // Only h_2 observers are accepted; any other type throws IllegalArgumentException before
        // any callback runs.
        if (observer instanceof androidx.lifecycle.h_2) {
            androidx.lifecycle.h_2 defaultLifecycleObserver = (androidx.lifecycle.h_2) observer;
            defaultLifecycleObserver.k(ownerProvider);
            defaultLifecycleObserver.onStart(ownerProvider);
            defaultLifecycleObserver.onResume(ownerProvider);
        } else {
            throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
    }

    @Override
    public void d(z_2 observer) {
        // Do nothing.
    }

    @Override
    public b_2 b() {
        return b_2.RESUMED;
    }

    @Override
    public String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
