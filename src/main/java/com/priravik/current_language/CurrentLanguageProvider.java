/*
 * A stateless singleton factory. Every get call returns a new
 * LocalLanguageRepository.LanguageMigration, with no caching between calls.
 */
package com.priravik.current_language;

import dagger.internal.Factory;

public final class CurrentLanguageProvider implements Factory {
  public static final CurrentLanguageProvider INSTANCE = new CurrentLanguageProvider();

  private CurrentLanguageProvider() {

  }

  public static final CurrentLanguageProvider getInstance() {
    return INSTANCE;
  }

  public static final LocalLanguageRepository.LanguageMigration createLanguage() {
    return new LocalLanguageRepository.LanguageMigration();
  }

  @Override
  public LocalLanguageRepository.LanguageMigration get() {
    // Delegates to the static builder, so get and createLanguage always give equivalent new
    // objects.
    return createLanguage();
  }
}
