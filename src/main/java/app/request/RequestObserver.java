/*
 * Lifecycle observer with a required start and optional no-op hooks.
 */
package app.request;

public interface RequestObserver extends androidx.lifecycle.h_2 {

    void start();

    default void checkAttached() {

    }

    default void unregister() {

    }
}
