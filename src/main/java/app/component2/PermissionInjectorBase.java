/*
 * Adds no members to ActivityInjector; it only gives that contract its own name.
 */
package app.component2;

import app.di11.ActivityInjector;

public interface PermissionInjectorBase extends ActivityInjector {
}
