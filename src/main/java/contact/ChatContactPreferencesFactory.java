/*
 * create wraps a store provider in a factory. newInstance builds preferences from a store already
 * in hand, and get() routes through it after pulling a store from the provider. The factory keeps
 * no state besides that provider.
 */
package contact;

import app.chat.contact.ContactMethodPreferences;
import app.preferences.PreferenceMigrationStore;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Every get() builds a ContactMethodPreferences over the preferences store from the provider.
 */
public final class ChatContactPreferencesFactory implements Factory<ContactMethodPreferences> {
  private final Provider<PreferenceMigrationStore> preferencesStoreProvider;

  public ChatContactPreferencesFactory(Provider<PreferenceMigrationStore> preferencesStoreProvider) {
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  public static ChatContactPreferencesFactory create(Provider<PreferenceMigrationStore> preferencesStoreProvider) {
    return new ChatContactPreferencesFactory(preferencesStoreProvider);
  }

  public static ContactMethodPreferences newInstance(PreferenceMigrationStore preferencesStore) {
    return new ContactMethodPreferences(preferencesStore);
  }

  @Override
  public ContactMethodPreferences get() {
    // Whether two get() calls share a store depends on the provider's scoping, not on this
    // factory.
    return newInstance(preferencesStoreProvider.get());
  }
}
