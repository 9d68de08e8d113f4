package app.di.menu;

import injection.ActivityInjector;

/**
 * Adds nothing to ActivityInjector. MenuComponentImpl implements its inject(Activity).
 */
public interface MenuComponentBuilder extends ActivityInjector {
}
