/*
 * Marker subtype of ActivityInjector that adds no members to it.
 */
package app.injection5;

import app.di11.ActivityInjector;

public interface FilterDependencies extends ActivityInjector {}
