/*
 * Type returned by StartActivityComponent's builder; adds nothing to ActivityInjector.
 */
package app.navigation6;

import app.di11.ActivityInjector;

public interface StartActivitySubcomponent extends ActivityInjector {
}
