/*
 * Adds no members of its own to ActivityInjector; build() returns this type.
 */
package app.injection;

import app.di11.ActivityInjector;

public interface ActivityComponent extends ActivityInjector {

}
