package app.navigation10;

import app.di11.ActivityInjector;

/**
 * Declares no members of its own; the inject(Activity) that the component overrides comes from
 * ActivityInjector.
 */
public interface VoIpInjector extends ActivityInjector {
}
