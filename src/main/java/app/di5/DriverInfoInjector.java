/*
 * Injector type returned by DriverInfoComponent.Builder.build(); adds nothing to ActivityInjector.
 */
package app.di5;

import app.di11.ActivityInjector;

public interface DriverInfoInjector extends ActivityInjector {
}
