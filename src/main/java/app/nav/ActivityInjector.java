package app.nav;

/**
 * Adds no members, so an ActivityComponentFactory build exposes only what app.di11.ActivityInjector
 * declares.
 */
public interface ActivityInjector extends app.di11.ActivityInjector {}
