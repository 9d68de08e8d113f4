/*
 * Injector type returned by PanicComponent's builder; it declares nothing beyond Injector.
 */
package app.di;

import app.di11.Injector;

public interface PanicInjector extends Injector {
}
