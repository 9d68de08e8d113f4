package app.component2;

import app.di11.ActivityInjector;

/** What PreferencesComponent builds: the injector of PreferencesActivity. */
public interface ActivityComponent extends ActivityInjector {
}
