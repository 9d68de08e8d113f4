package app.nav;

import app.di11.ActivityInjectorBase;

/**
 * Adds no members, so an ActivityComponentFactory build exposes only what ActivityInjectorBase
 * declares.
 */
public interface ActivityInjector extends ActivityInjectorBase {}
