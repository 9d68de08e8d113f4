/*
 * The injector type that DaggerAppComponent's builder returns; it declares no members of its own.
 */
package app.injection4;

import app.di11.ActivityInjector;

public interface AlertDialogComponent extends ActivityInjector {
}
