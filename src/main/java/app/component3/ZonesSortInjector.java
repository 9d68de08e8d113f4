package app.component3;

import app.di11.ActivityInjector;

/**
 * The component's inject(Activity) override comes from ActivityInjector, which this extends.
 */
public interface ZonesSortInjector extends ActivityInjector {
}
