package app.di2;

import app.di11.ActivityInjector;

/**
 * Returned by TopUpCalsavoActivityComponent; inject(Activity) is inherited from ActivityInjector.
 */
public interface TopUpCalsavoSubcomponent extends ActivityInjector {
}
