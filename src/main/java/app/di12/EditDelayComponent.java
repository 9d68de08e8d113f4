package app.di12;

import injector.ActivityInjector;

/**
 * Adds nothing to ActivityInjector. DaggerEditDelayComponent's builder returns the implementation.
 */
public interface EditDelayComponent extends ActivityInjector {
}
