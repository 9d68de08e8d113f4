/*
 * Singleton Dagger factory: get delegates to the static newSoundStreamMigration, which builds a
 * new LocalSoundStreamRepository.SoundStreamMigration on every call, so nothing is cached or
 * shared.
 */
package app.provider3;

import dagger.internal.Factory;

public final class BuilderProvider implements Factory<LocalSoundStreamRepository.SoundStreamMigration> {
  public static final BuilderProvider INSTANCE = new BuilderProvider();

  /**
   * Private, so INSTANCE and getInstance yield the only object.
   */
  private BuilderProvider() {
  }

  public static final BuilderProvider getInstance() {
    return INSTANCE;
  }

  public static final LocalSoundStreamRepository.SoundStreamMigration newSoundStreamMigration() {
    return new LocalSoundStreamRepository.SoundStreamMigration();
  }

  @Override
  public LocalSoundStreamRepository.SoundStreamMigration get() {
    return newSoundStreamMigration();
  }
}
