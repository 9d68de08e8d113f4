package app.injection4;

import app.di11.ComponentInjector;

/**
 * Injector whose implementation DaggerAppComponent builds from an AppComponent.
 */
public interface AlertDialogComponent extends ComponentInjector {
}
