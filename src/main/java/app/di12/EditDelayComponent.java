/*
 * An ActivityInjector with no members of its own.
 */
package app.di12;

import app.di11.ActivityInjector;

public interface EditDelayComponent extends ActivityInjector {
}
