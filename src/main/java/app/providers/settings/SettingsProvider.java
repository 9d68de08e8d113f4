/*
 * A stateless Factory singleton. get() delegates to createBuilder(), which makes a new
 * ThemeLocalRepository.ThemeMigration on every call, so no two callers share one.
 */
package app.providers.settings;

import dagger.internal.Factory;

public final class SettingsProvider implements Factory {
  public static final SettingsProvider INSTANCE = new SettingsProvider();

  private SettingsProvider() {}

  public static final SettingsProvider getInstance() {
    return INSTANCE;
  }

  public static final ThemeLocalRepository.ThemeMigration createBuilder() {
    return new ThemeLocalRepository.ThemeMigration();
  }

  @Override
  public ThemeLocalRepository.ThemeMigration get() {
    return createBuilder();
  }
}
