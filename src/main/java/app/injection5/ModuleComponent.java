/*
 * Declares no members of its own, so it exposes exactly what ActivityInjector declares.
 */
package app.injection5;

import app.di11.ActivityInjector;

public interface ModuleComponent extends ActivityInjector {
}
