/*
 * Builds a SyncCoordinator from two providers. get() pulls the preferences first and the memory
 * repository second, then passes both to newInstance. Callers that already hold both repositories
 * can call newInstance directly and skip the providers. Apart from those providers, the factory
 * has no state.
 */
package contact;

import app.chat.contact.SyncCoordinator;
import app.chat.contact.ContactMethodMemoryRepository;
import app.chat.contact.ContactMethodPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Every get() builds a SyncCoordinator, which saves the chat's contact method through the preferences and
 * the memory repository from the providers.
 */
public final class ChatContactUseCaseFactory implements Factory<SyncCoordinator> {
  private final Provider<ContactMethodPreferences> localRepositoryProvider;

  private final Provider<ContactMethodMemoryRepository> memoryRepositoryProvider;

  public ChatContactUseCaseFactory(Provider<ContactMethodPreferences> localRepositoryProvider,
      Provider<ContactMethodMemoryRepository> memoryRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.memoryRepositoryProvider = memoryRepositoryProvider;
  }

  public static ChatContactUseCaseFactory create(Provider<ContactMethodPreferences> localRepositoryProvider,
      Provider<ContactMethodMemoryRepository> memoryRepositoryProvider) {
    return new ChatContactUseCaseFactory(localRepositoryProvider, memoryRepositoryProvider);
  }

  public static SyncCoordinator newInstance(ContactMethodPreferences localRepository,
      ContactMethodMemoryRepository memoryRepository) {
    return new SyncCoordinator(localRepository, memoryRepository);
  }

  @Override
  public SyncCoordinator get() {
    // Every get() yields a new coordinator, and both providers are called again each time.
    return newInstance(localRepositoryProvider.get(), memoryRepositoryProvider.get());
  }
}
