package contact;

import app.cache2.CacheStore;
import app.chat.contact.ContactMethodMemoryRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Every get() builds a ContactMethodMemoryRepository over the cache store from the provider; the
 * repositories of one store share its contact-method cache.
 */
public final class ChatContactStorageFactory implements Factory<ContactMethodMemoryRepository> {
  private final Provider<CacheStore> cacheStoreProvider;

  public ChatContactStorageFactory(Provider<CacheStore> cacheStoreProvider) {
    this.cacheStoreProvider = cacheStoreProvider;
  }

  public static ChatContactStorageFactory create(Provider<CacheStore> cacheStoreProvider) {
    return new ChatContactStorageFactory(cacheStoreProvider);
  }

  public static ContactMethodMemoryRepository newInstance(CacheStore cacheStore) {
    return new ContactMethodMemoryRepository(cacheStore);
  }

  @Override
  public ContactMethodMemoryRepository get() {
    return newInstance(cacheStoreProvider.get());
  }
}
