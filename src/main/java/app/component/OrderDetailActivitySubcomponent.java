package app.component;

import app.di11.ActivityInjector;

/**
 * The order detail activity's component as the registry sees it; inject(Activity) comes from
 * ActivityInjector.
 */
public interface OrderDetailActivitySubcomponent extends ActivityInjector {
}
