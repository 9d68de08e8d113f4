/*
 * Builds a ContactMethodLoader from two providers. create makes the factory, and get() calls the
 * preferences provider first and then the memory one, handing both results to newInstance.
 * newInstance can also be called directly when both repositories are at hand. The factory holds
 * nothing but the two providers.
 */
package contact;

import app.chat.contact.ContactMethodLoader;
import app.chat.contact.ContactMethodMemoryRepository;
import app.chat.contact.ContactMethodPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Every get() builds a ContactMethodLoader, which loads the chat's contact method through the preferences and
 * the memory repository from the providers.
 */
public final class ChatContactRepositoryFactory implements Factory<ContactMethodLoader> {
  private final Provider<ContactMethodPreferences> localRepositoryProvider;

  private final Provider<ContactMethodMemoryRepository> memoryRepositoryProvider;

  public ChatContactRepositoryFactory(Provider<ContactMethodPreferences> localRepositoryProvider,
      Provider<ContactMethodMemoryRepository> memoryRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.memoryRepositoryProvider = memoryRepositoryProvider;
  }

  public static ChatContactRepositoryFactory create(Provider<ContactMethodPreferences> localRepositoryProvider,
      Provider<ContactMethodMemoryRepository> memoryRepositoryProvider) {
    return new ChatContactRepositoryFactory(localRepositoryProvider, memoryRepositoryProvider);
  }

  public static ContactMethodLoader newInstance(ContactMethodPreferences localRepository,
      ContactMethodMemoryRepository memoryRepository) {
    return new ContactMethodLoader(localRepository, memoryRepository);
  }

  @Override
  public ContactMethodLoader get() {
    // Both providers are called on every get(), so whether loaders share one preferences object or
    // memory repository is decided by the providers' scoping.
    return newInstance(localRepositoryProvider.get(), memoryRepositoryProvider.get());
  }
}
