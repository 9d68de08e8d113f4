package app.component3;

import app.di11.ActivityInjector;

/**
 * Declares nothing beyond ActivityInjector, so its contract applies unchanged.
 */
public interface ZonesSortExtras extends ActivityInjector {
}
