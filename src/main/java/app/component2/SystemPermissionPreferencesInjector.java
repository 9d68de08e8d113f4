package app.component2;

import app.di11.ActivityInjector;

/** What PermissionComponent builds: the injector of SystemPermissionPreferencesActivity. */
public interface SystemPermissionPreferencesInjector extends ActivityInjector {
}
